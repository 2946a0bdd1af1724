/*
 * Tracks a Meta rewarded video for AdManager. On close or error it clears the loading and
 * full-screen flags, runs the callback left in pendingMetaRewardedCallback on the main thread and
 * then drops that callback.
 */
package com.selraria.sudachiemulator.ads

import android.util.Log

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener

class MetaRewardedListener(private val adManager: AdManager) : RewardedVideoAdListener {
    override fun onRewardedVideoCompleted() { Log.d("AdManager", "Meta rewarded video completed") }
    override fun onRewardedVideoClosed() {
        adManager.isShowingFullScreenAd = false
        adManager.metaRewardedLoading = false
        adManager.pendingMetaRewardedCallback?.let { AdManager.runOnMain(it) }
        adManager.pendingMetaRewardedCallback = null
        // Only a close starts loading the next rewarded ad, and the error path does not start a
        // new load here.
        adManager.loadMetaRewarded()
    }
    override fun onError(ad: Ad, error: AdError) {
        adManager.metaRewardedLoading = false
        adManager.isShowingFullScreenAd = false
        Log.w("AdManager", "Meta rewarded error: ${error.errorMessage}")
        adManager.pendingMetaRewardedCallback?.let { AdManager.runOnMain(it) }; adManager.pendingMetaRewardedCallback = null
    }
    override fun onAdLoaded(ad: Ad) {
        adManager.metaRewardedLoading = false
        Log.d("AdManager", "Meta rewarded loaded")
    }
    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
}
