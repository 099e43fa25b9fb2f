/*
 * Pairs a field number with a preceding map; the three static helpers are aliases that all build
 * the same FieldTags.
 */
package app.internal;

import java.util.Map;

public class FieldTags {
    public final int number;
    public final Map previous;

    public FieldTags(int number, Map previous) {
        this.number = number;
        this.previous = previous;
    }

    /**
     * The map comes first here and the number second, the reverse of the constructor's order.
     */
    public static FieldTags withIndex(Map previous, int number) {
        return new FieldTags(number, previous);
    }

    public static FieldTags withTag(Map previous, int number) {
        return withIndex(previous, number);
    }

    public static FieldTags withNumber(Map previous, int number) {
        return withIndex(previous, number);
    }
}
