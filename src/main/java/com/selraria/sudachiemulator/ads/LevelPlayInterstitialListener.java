/*
 * Handles LevelPlay interstitial events for LevelPlayManager. Load, load failure and display are
 * only logged. Closing runs the callback the manager left in pendingInterstitialCallback, then
 * starts loading the next interstitial. The manager object is the only state shared with the rest
 * of the ad code.
 */
package com.selraria.sudachiemulator.ads;

import android.util.Log;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public final class LevelPlayInterstitialListener implements LevelPlayInterstitialAdListener {
    private static final String TAG = "LevelPlayManager";

    public final LevelPlayManager manager;

    public LevelPlayInterstitialListener(LevelPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo adInfo) {
        Log.d(TAG, "LevelPlay interstitial loaded");
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError error) {
        // Nothing here retries the load, and a waiting callback stays set.
        Log.w(TAG, "LevelPlay interstitial failed: " + error.getErrorMessage());
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo adInfo) {
        Log.d(TAG, "LevelPlay interstitial displayed");
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo adInfo) {
        // The waiting caller runs once, then the next interstitial loads.
        Runnable callback = manager.pendingInterstitialCallback;
        // The field is cleared before the callback runs, so a second close cannot run it again,
        // and a callback that stores a new one is not overwritten.
        manager.pendingInterstitialCallback = null;
        if (callback != null) callback.run();
        manager.loadInterstitial();
    }
}
