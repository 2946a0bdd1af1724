// Stand-in for Play services' app set storage failure, which is not served here.
package com.google.android.gms.internal.appset;

public class zzk extends Exception {

    public zzk(String message) {
        super(message);
    }
}
