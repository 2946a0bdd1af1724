// Stand-in for Play services' account accessor holder, which is not served here: reading its field
// only makes sure the class is loaded.
package com.google.android.gms.common.internal;

public final class AccountAccessor {

    public static int $r8$clinit;
}
