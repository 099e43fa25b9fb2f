/*
 * Immutable record of one account lookup: the result, the accessor binder, the account name and a
 * session id, all set once in the constructor.
 */
package app.internal;

import android.os.IBinder;

public final class AccountResolution {
    public final Result result;
    public final IBinder accessorBinder;
    public final String accountName;
    public final int sessionId;

    public AccountResolution(Result result, IBinder accessorBinder, String accountName, int sessionId) {
        this.result = result;
        this.accessorBinder = accessorBinder;
        this.accountName = accountName;
        this.sessionId = sessionId;
    }
}
