/*
 * Generic holder whose value is fixed at construction.
 */
package app.internal;

public final class Lazies {
    public static final class LazyValue<T> {
        public final T value;

        public LazyValue(T value) {
            this.value = value;
        }
    }
}
