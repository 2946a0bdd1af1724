// Stand-in for the consent SDK (Google's User Messaging Platform, not rebuilt).
package com.google.android.ump;

import android.app.Activity;

/**
 * Declares only canRequestAds and requestConsentInfoUpdate; UMP's interface also has
 * getConsentStatus and reset.
 */
public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);
}
