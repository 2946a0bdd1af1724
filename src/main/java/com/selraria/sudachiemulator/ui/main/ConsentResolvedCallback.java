/*
 * Forwards the consent result to the MainActivity it was built with.
 */
package com.selraria.sudachiemulator.ui.main;

// What consent calls once it is resolved: hands the answer back to MainActivity.
public final class ConsentResolvedCallback {
    public final MainActivity activity;

    public ConsentResolvedCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * canRequestAds goes through unchanged, and MainActivity decides what to start.
     */
    public final void onResolved(boolean canRequestAds) {
        activity.onConsentResolved(canRequestAds);
    }
}
