/*
 * Completes a client's connection once sign-in reports back. onConnected checks a client flag,
 * then either records the resolved account and finishes, retries, or fails the client with the
 * relevant result.
 */
package app.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public final class SignInCallback extends BaseCallback {

    public final ApiClient client;
    public final SignInResponse signInResult;

	/**
	 * The first client goes to the base class; the second is the one onConnected updates.
	 */
	public SignInCallback(ApiClient apiClient, ApiClient googleApiClient, SignInResponse signInResponse) {
		super(apiClient);
		this.client = googleApiClient;
		signInResult = signInResponse;
	}
    @Override
    public final void onConnected() {
        ApiClient client = this.client;
        // If flag 0 is not set, the response is ignored entirely.
        if (!client.checkFlag(0)) {
            return;
        }
        SignInResponse resp = this.signInResult;
        Result result = resp.result;
        if (result.isSuccess()) {
            AccountResolution ga = resp.accountResolution;
            Preconditions.checkNotNull(ga);
            Result savedResult = ga.result;
            // Sign-in succeeded but resolving the account did not, so the account's own result is
            // passed to fail.
            if (!savedResult.isSuccess()) {
                String msg = String.valueOf(savedResult);
                Exception e = new Exception();
				Log.wtf("GACConnecting","Sign-in succeeded with resolve account failure: ".concat(msg), e);
                client.fail(savedResult);
                return;
            }
            client.connected = true;
			IBinder binder = ga.accessorBinder;
			AccountAccessor iaa = null;
			if (binder == null) {
				iaa = null;
			}
            else
			{
				IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
				// An in-process binder yields its local interface directly; otherwise calls go
				// through a proxy. A null binder leaves null, which checkNotNull then rejects.
				iaa = queryLocalInterface instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface : new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor");
			}
            Preconditions.checkNotNull(iaa);
            client.accountAccessor = iaa;
			client.accountName = ga.accountName;
			client.sessionId = ga.sessionId;
            client.finishSuccess();
            return;
        }
        if (client.resumed && !result.isResolutionRequired()) {
            client.retry();
            client.finishSuccess();
            return;
        }
        client.fail(result);
    }
}
