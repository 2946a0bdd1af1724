// Stand-in for Play services' account accessor, which is not served here.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public interface IAccountAccessor extends IInterface {
}
