/*
 * Wrapper subclass built around a policy message default instance.
 */
package app.internal;

public final class PolicyBuilder extends Wrapper {
    public PolicyBuilder(PolicyMessage defaultInstance) {
        super(defaultInstance);
    }
}
