// Stand-in for Play services' per-API connection, which is not served here: it records the failure
// that ended it.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public final class zabq {

    public ConnectionResult failure;

    public void zar(ConnectionResult result, Exception exception) {
        failure = result;
    }
}
