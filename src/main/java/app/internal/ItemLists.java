/*
 * Holds one shared ItemList instance, exposed as EMPTY.
 */
package app.internal;

public final class ItemLists {
    public static final ItemList EMPTY = new ItemList();
}
