/*
 * Reacts to Meta interstitial events by updating AdManager's loading and full-screen flags. When
 * the ad closes or fails, it runs any callback that AdManager left in pendingMetaCallback. A
 * dismissal also starts loading the next interstitial, but an error does not.
 */
package com.selraria.sudachiemulator.ads

import android.util.Log

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

class MetaInterstitialListener(private val adManager: AdManager) : InterstitialAdListener {
    override fun onInterstitialDisplayed(ad: Ad) {}
    override fun onInterstitialDismissed(ad: Ad) {
        adManager.metaInterstitialLoading = false
        adManager.isShowingFullScreenAd = false
        // The callback is posted to the main thread and then cleared, so it fires at most once for
        // each show.
        adManager.pendingMetaCallback?.let { AdManager.runOnMain(it) }; adManager.pendingMetaCallback = null
        adManager.loadMetaInterstitial()
    }
    override fun onError(ad: Ad, error: AdError) {
        adManager.metaInterstitialLoading = false
        adManager.isShowingFullScreenAd = false
        adManager.pendingMetaCallback?.let { AdManager.runOnMain(it) }; adManager.pendingMetaCallback = null
        Log.w("AdManager", "Meta interstitial error: ${error.errorMessage}")
    }
    override fun onAdLoaded(ad: Ad) {
        adManager.metaInterstitialLoading = false
        Log.d("AdManager", "Meta interstitial loaded")
    }
    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
}
