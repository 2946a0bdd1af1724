// Stand-in for Play services' connection result, which is not served here: a status code, 0 for
// success, with an optional message.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {

    public final int zzb;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionResult(int statusCode, PendingIntent resolution, String message) {
        this.zzb = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + zzb + ", message=" + message + "}";
    }
}
