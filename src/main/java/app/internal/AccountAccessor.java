/*
 * Declares a binder interface under one fixed descriptor string, with a Stub base that registers
 * itself under that descriptor.
 */
package app.internal;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";

    abstract class Stub extends BinderStub implements AccountAccessor {
        public Stub() {
            super(DESCRIPTOR);
        }
    }
}
