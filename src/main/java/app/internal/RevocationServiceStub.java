/*
 * Ties a revocation service to a binder stub registered under the Play services revocation
 * interface descriptor, and offers a check on who is calling in.
 */
package app.internal;

import android.os.Binder;

import com.google.android.gms.auth.api.signin.RevocationBoundService;

public final class RevocationServiceStub extends BinderStub {
    public final RevocationBoundService service;

    public RevocationServiceStub(RevocationBoundService revocationBoundService) {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
        this.service = revocationBoundService;
    }

    /**
     * Throws SecurityException naming the calling UID unless the Play services UID check accepts
     * the stored service and Binder's current calling UID.
     */
    public final void enforceGooglePlayCaller() {
        if (!PlayServicesUids.isPlayServicesUid(this.service, Binder.getCallingUid())) {
            throw new SecurityException(StringJoin.wrapNumber(Binder.getCallingUid(), "Calling UID ", " is not Google Play services."));
        }
    }
}
