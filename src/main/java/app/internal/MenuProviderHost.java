/*
 * Declares the contract for adding and removing menu item providers on a host.
 */
package app.internal;

public interface MenuProviderHost {
    void addMenuProvider(MenuItemProvider menuProvider);

    void removeMenuProvider(MenuItemProvider menuProvider);
}
