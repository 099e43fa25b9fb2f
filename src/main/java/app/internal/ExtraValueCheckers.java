/*
 * Exposes one shared instance as BITS_C_CHECKER; the class has no behavior.
 */
package app.internal;

public final class ExtraValueCheckers {
    public static final ExtraValueCheckers BITS_C_CHECKER = new ExtraValueCheckers();
}
