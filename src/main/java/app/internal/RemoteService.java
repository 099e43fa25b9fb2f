/*
 * Declares a binder interface for sending a request with options and for cancelling a request.
 */
package app.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    RemoteResult sendRequest(Request request, Options options) throws RemoteException;

    RemoteResult cancelRequest(Request request) throws RemoteException;
}
