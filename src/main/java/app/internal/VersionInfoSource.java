/*
 * Provider that always returns the VersionInfoParcel it was built with, through both get and
 * versionInfo; InternalsTest finds it in slot 3 of the ads factory's parts.
 */
package app.internal;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class VersionInfoSource implements Provider {
    private final VersionInfoParcel versionInfo;

    public VersionInfoSource(VersionInfoParcel versionInfo) {
        this.versionInfo = versionInfo;
    }

    public VersionInfoParcel versionInfo() {
        return versionInfo;
    }

    @Override
    public Object get() {
        return versionInfo;
    }
}
