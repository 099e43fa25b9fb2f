/*
 * Empty class with no members; it is the ads service's cookie dependency.
 */
package app.internal;

public final class Cookie {
}
