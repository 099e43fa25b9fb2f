package app.internal;

/** Holds its owner's lifecycle state: each event moves it and is told to the owner. */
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
