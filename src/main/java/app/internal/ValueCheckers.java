/*
 * Exposes one shared instance through a static final field.
 */
package app.internal;

public final class ValueCheckers {
    public static final ValueCheckers BITS_B_CHECKER = new ValueCheckers();
}
