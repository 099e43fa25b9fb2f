/*
 * Thread-safe one-shot holder: the first complete stores its result and returns true, and every
 * later call returns false and keeps the first value.
 */
package app.internal;

public final class Completer {
    public interface Listener {
        void onComplete(Object value);
    }

    public boolean done;
    public Object value;

    public synchronized boolean complete(Object result) {
        if (done) {
            return false;
        }
        done = true;
        value = result;
        return true;
    }
}
