/*
 * Supplies one object on demand through get.
 */
package app.internal;

public interface ValueProvider {
    Object get();
}
