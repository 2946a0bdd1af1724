// Stand-in for Play services' sign-in response, which is not served here: the sign-in result and
// the resolved account.
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public final class zak {

    public final ConnectionResult zab;
    public final zav zac;

    public zak(ConnectionResult result, zav account) {
        this.zab = result;
        this.zac = account;
    }
}
