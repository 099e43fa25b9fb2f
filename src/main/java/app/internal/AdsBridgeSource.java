/*
 * Provider whose get always returns the value it was built with; create, separately, makes a new
 * internal ads object on every call.
 */
package app.internal;

public final class AdsBridgeSource implements Provider {
    public final AdsBridgeValue value;

    public AdsBridgeSource(AdsBridgeValue value) {
        this.value = value;
    }

    public static com.google.android.gms.ads.internal.zza create() {
        return new com.google.android.gms.ads.internal.zza();
    }

    @Override
    public Object get() {
        return value;
    }
}
