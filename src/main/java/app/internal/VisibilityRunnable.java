/*
 * Delivers a captured window visibility value to the owner's listener when run.
 */
package app.internal;

public final class VisibilityRunnable implements Runnable {
    public final VisibilityOwner owner;
    public final int visibility;

    public VisibilityRunnable(VisibilityOwner visibilityOwner, int i) {
        this.owner = visibilityOwner;
        this.visibility = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VisibilityListener visibilityListener = this.owner.listener;
        // The listener is read when run, not at construction, so a listener set or cleared in
        // between is the one used; null makes the run do nothing.
        if (visibilityListener != null) {
            visibilityListener.onWindowVisibilityChanged(this.visibility);
        }
    }
}
