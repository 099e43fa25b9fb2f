/*
 * Joins two strings; Java concatenation writes a null string as the text null.
 */
package app.internal;

public final class StringUtil {
    public static String concat(String first, String second) {
        return first + second;
    }
}
