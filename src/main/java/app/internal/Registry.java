/*
 * Records each lifecycle event in state before forwarding it to the owner, so the owner already
 * sees the new state.
 */
package app.internal;

public final class Registry {
    public final Consumer owner;
    public LifecycleSource.Event state;

    public Registry(Consumer owner) {
        this.owner = owner;
    }

    public void handleEvent(LifecycleSource.Event event) {
        state = event;
        owner.accept(event);
    }
}
