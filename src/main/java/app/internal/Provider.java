/*
 * Supplies one object on demand through get, which takes no arguments.
 */
package app.internal;

public interface Provider {
    Object get();
}
