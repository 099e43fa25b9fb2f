/*
 * Empty class; it is one of the ads service's dependencies.
 */
package app.internal;

public final class Privacy {
}
