/*
 * Resolves consent once the consent form is dismissed: it logs any form error, reads whether ads
 * may be requested, and records that answer in four places, in order. It goes into ConsentHelper's
 * static flag, into preferences under consent_given, into every ad network through
 * propagateConsentToAllNetworks, and finally into the callback. The stored consent status is read
 * only for the log line.
 */
package com.selraria.sudachiemulator;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.selraria.sudachiemulator.ui.main.ConsentResolvedCallback;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final zzj consentInfo;
    public final SharedPreferences preferences;
    public final ConsentResolvedCallback callback;

    public ConsentDismissListener(zzj consentInformation,
                                  SharedPreferences sharedPreferences,
                                  ConsentResolvedCallback resolvedCallback) {
        this.consentInfo = consentInformation;
        this.preferences = sharedPreferences;
        this.callback = resolvedCallback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // A form error is only logged; consent is still read and resolved below.
        if (formError != null) {
            Log.w("ConsentHelper", "Consent form error: " + formError.zzb);
        }

        boolean canRequestAds = this.consentInfo.canRequestAds();
        boolean statusStored;
        synchronized (this.consentInfo.zzd) {
            statusStored = this.consentInfo.zzg;
        }
        // Status 0 is logged both when zzg is false and when consent_status is absent.
        int consentStatus = statusStored ? this.consentInfo.zza.zzc.getInt("consent_status", 0) : 0;

        ConsentHelper.consentGiven = canRequestAds;
        preferences.edit().putBoolean("consent_given", ConsentHelper.consentGiven).apply();
        Log.d("ConsentHelper", "Consent resolved — canRequestAds=" + canRequestAds + " status=" + consentStatus);
        ConsentHelper.propagateConsentToAllNetworks(ConsentHelper.consentGiven);
        // The callback runs last, after the flag has been saved and propagated.
        callback.onResolved(canRequestAds);
    }
}
