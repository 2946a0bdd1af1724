// Stand-in for Play services' account resolution, which is not served here: the account accessor's
// binder and the result of resolving the account.
package com.google.android.gms.common.internal;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public final class zav {

    public final IBinder zab;
    public final ConnectionResult zac;

    public zav(IBinder accessorBinder, ConnectionResult result) {
        this.zab = accessorBinder;
        this.zac = result;
    }
}
