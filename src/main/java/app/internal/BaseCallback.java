/*
 * Abstract callback tied to one ApiClient; subclasses define onConnected.
 */
package app.internal;

public abstract class BaseCallback {
    public final ApiClient owner;

    public BaseCallback(ApiClient owner) {
        this.owner = owner;
    }

    public abstract void onConnected();
}
