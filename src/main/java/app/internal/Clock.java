/*
 * Empty class with no members; it is the ads service's clock dependency.
 */
package app.internal;

public final class Clock {
}
