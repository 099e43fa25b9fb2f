/*
 * Exposes a shared singleton that returns a ServiceModel held in a lazy wrapper built over a fresh
 * ServiceState.
 */
package app.internal;

public final class ServiceModelProvider implements ValueProvider {
    public static final ServiceModelProvider INSTANCE = new ServiceModelProvider();
    public final Lazies.LazyValue provider;

    public ServiceModelProvider() {
        ServiceState state = new ServiceState();
        this.provider = new Lazies.LazyValue<>(state);
    }

    @Override
    public final Object get() {
        // Reads the wrapper's value field directly and casts it.
        return (ServiceModel) this.provider.value;
    }
}
