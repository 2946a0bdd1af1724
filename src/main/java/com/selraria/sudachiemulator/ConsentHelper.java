/*
 * Starts a consent information update for an activity and forwards a granted or refused consent to
 * ad SDK setters. The caller hears the outcome through the load callback or the dismiss listener.
 */
package com.selraria.sudachiemulator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.IronSource;
import com.selraria.sudachiemulator.ui.main.ConsentResolvedCallback;

/**
 * Asks the consent SDK at start, then hands the answer to the ad networks and the caller.
 */
public final class ConsentHelper {
    /** Whether ads may be requested, as the last consent resolution found. */
    public static boolean consentGiven = false;

    public static void requestConsent(Activity activity, ConsentResolvedCallback callback) {
        // The private consent preferences file and the callback are shared by both outcome paths,
        // so either path sees the same state.
        SharedPreferences preferences = activity.getSharedPreferences("consent", Context.MODE_PRIVATE);
        zzj consentInfo = (zzj) UserMessagingPlatform.getConsentInformation(activity);
        ConsentDismissListener dismissListener = new ConsentDismissListener(consentInfo, preferences, callback);
        // A failed update resolves consent the same way a form error does.
        consentInfo.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                new ConsentLoadCallback(activity, consentInfo, preferences, callback),
                dismissListener::onConsentFormDismissed);
    }

    /**
     * Pangle and LevelPlay take consent through setters of their own; AdMob and Meta have none here.
     */
    public static void propagateConsentToAllNetworks(boolean consent) {
        // The int setter gets 1 for consent and 0 for refusal; the other setter takes the boolean
        // as is.
        PAGConfig.setGDPRConsent(consent ? 1 : 0);
        IronSource.setConsent(consent);
    }
}
