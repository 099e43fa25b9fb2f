/*
 * Callback that receives the new window visibility as an int.
 */
package app.internal;

public interface VisibilityListener {
    void onWindowVisibilityChanged(int visibility);
}
