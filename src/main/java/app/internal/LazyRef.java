/*
 * Thread-safe lazy value: the supplier runs on the first get, and its result is reused after that.
 */
package app.internal;

import java.util.function.Supplier;

public final class LazyRef<T> {
    private final Supplier<T> supplier;
    private T value;

    public LazyRef(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public synchronized T get() {
        // A null result is not cached, so the supplier runs again on the next get.
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }
}
