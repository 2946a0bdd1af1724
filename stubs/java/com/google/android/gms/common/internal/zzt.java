// Stand-in for Play services' binder proxy, which is not served here: an account accessor in
// another process, reached through its binder.
package com.google.android.gms.common.internal;

import android.os.IBinder;

public final class zzt implements IAccountAccessor {

    private final IBinder binder;
    public final String descriptor;

    public zzt(IBinder binder, String descriptor, int transactionId) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
