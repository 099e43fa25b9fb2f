/*
 * Provides a Runnable whose run method does nothing when invoked.
 */
package app.internal;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
