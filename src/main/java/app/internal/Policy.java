/*
 * Stateless class with one shared DEFAULT instance.
 */
package app.internal;

public final class Policy {
    public static final Policy DEFAULT = new Policy();
}
