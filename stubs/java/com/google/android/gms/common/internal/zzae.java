// Stand-in for Play services' preconditions, which are not served here.
package com.google.android.gms.common.internal;

public final class zzae {

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
