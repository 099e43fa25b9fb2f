/*
 * Passes count, prefix and suffix to StringJoin.wrapNumber unchanged.
 */
package app.internal;

public final class Plurals {
    public static String format(int count, String prefix, String suffix) {
        return StringJoin.wrapNumber(count, prefix, suffix);
    }
}
