/*
 * Empty class; it is the argument type of InstanceFactory.create.
 */
package app.internal;

public final class Context2 {
}
