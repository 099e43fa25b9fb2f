/*
 * Produces an object on demand and takes no arguments.
 */
package app.internal;

public interface Factory {
    Object create();
}
