/*
 * Declares an empty final class with no members of its own.
 */
package app.internal;

public final class EmptyHolder {
}
