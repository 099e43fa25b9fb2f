/*
 * Holds one replaceable VisibilityListener, which is null until something assigns it.
 */
package app.internal;

public final class VisibilityOwner {
    public VisibilityListener listener;
}
