/*
 * Creates an object from a Context2.
 */
package app.internal;

public interface InstanceFactory {
    Object create(Context2 context);
}
