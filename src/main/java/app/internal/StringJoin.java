/*
 * Places a number between a prefix and a suffix: 5 with "[" and "]" gives "[5]".
 */
package app.internal;

public final class StringJoin {
    public static String wrapNumber(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
