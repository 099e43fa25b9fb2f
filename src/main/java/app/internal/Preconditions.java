/*
 * Returns its argument unchanged, or throws NullPointerException when it is null.
 */
package app.internal;

public final class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
