/*
 * Runs once consent information has been refreshed and asks UserMessagingPlatform to load the
 * consent form and show it when required. It only carries its activity, consent information,
 * preferences and callback into a new ConsentDismissListener, which does the resolving.
 */
package com.selraria.sudachiemulator;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.selraria.sudachiemulator.ui.main.ConsentResolvedCallback;

public final class ConsentLoadCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final zzj consentInfo;
    public final SharedPreferences preferences;
    public final ConsentResolvedCallback callback;

    public ConsentLoadCallback(Activity activity, zzj consentInformation,
                               SharedPreferences sharedPreferences,
                               ConsentResolvedCallback resolvedCallback) {
        this.activity = activity;
        this.consentInfo = consentInformation;
        this.preferences = sharedPreferences;
        this.callback = resolvedCallback;
    }

    /**
     * With the consent information up to date, the form shows if it is required; its dismissal
     * resolves consent.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        // The activity is needed to display the form; a fresh listener is created on each success
        // call, holding the consent information, preferences and callback.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                new ConsentDismissListener(consentInfo, preferences, callback));
    }
}
