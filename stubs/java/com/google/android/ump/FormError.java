// Stand-in for the consent SDK's error (not rebuilt): zza is the code, zzb the message.
package com.google.android.ump;

public final class FormError {
    public final int zza;
    public final String zzb;

    public FormError(int code, String message) {
        this.zza = code;
        this.zzb = message;
    }
}
