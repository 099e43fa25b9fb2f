/*
 * Holds two callback types: a change listener and a completion callback.
 */
package app.internal;

public final class Builder2 {
    public interface Listener {
        void onChanged(Callback callback, Builder2 builder, boolean changed);
    }

    public interface Callback {
        void complete();
    }
}
