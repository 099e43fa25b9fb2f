/*
 * Forwards to FieldTags.withIndex with the same arguments.
 */
package app.internal;

import java.util.Map;

public final class FieldUtil {
    public static FieldTags withIndex(Map previous, int number) {
        return FieldTags.withIndex(previous, number);
    }
}
