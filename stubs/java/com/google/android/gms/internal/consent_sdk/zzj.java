// Stand-in for the consent SDK's consent information (not rebuilt). Consent is not required here,
// so an update stores that status and ads may be requested.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class zzj implements ConsentInformation {
    /** The consent SDK's status values: 1 is not required, 3 is obtained. */
    private static final int NOT_REQUIRED = 1;
    private static final int OBTAINED = 3;

    /** Where the SDK keeps its answers. */
    public static final class Store {
        public final SharedPreferences zzc;

        Store(SharedPreferences preferences) {
            this.zzc = preferences;
        }
    }

    public final Store zza;
    public final Object zzd = new Object();
    /** Whether a consent status is stored. */
    public boolean zzg;

    public zzj(Context context) {
        zza = new Store(context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE));
        zzg = zza.zzc.contains("consent_status");
    }

    @Override
    public boolean canRequestAds() {
        synchronized (zzd) {
            int status = zza.zzc.getInt("consent_status", 0);
            return zzg && (status == NOT_REQUIRED || status == OBTAINED);
        }
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Every update here stores not required and succeeds with no request, never calling
        // onFailure, while the consent SDK asks its server for the user's status.
        synchronized (zzd) {
            zza.zzc.edit().putInt("consent_status", NOT_REQUIRED).apply();
            zzg = true;
        }
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }
}
