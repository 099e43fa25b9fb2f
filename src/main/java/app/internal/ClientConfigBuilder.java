/*
 * Wrapper subclass built around a client config message default instance.
 */
package app.internal;

public final class ClientConfigBuilder extends Wrapper {
    public ClientConfigBuilder(ClientConfigMessage defaultInstance) {
        super(defaultInstance);
    }
}
