/*
 * Callback that receives one event from the LifecycleSource enum.
 */
package app.internal;

public interface Consumer {
    void accept(LifecycleSource.Event event);
}
