/*
 * Keeps AdManager's isShowingFullScreenAd flag and admobRewarded slot in step with a rewarded ad's
 * full-screen events. The flag is set when the ad shows and cleared when it ends, whether it is
 * dismissed or fails to show. In both endings onComplete runs through AdManager.runOnMain.
 */
package com.selraria.sudachiemulator.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// Full-screen callback of an AdMob rewarded ad: frees the slot, reloads and lets the caller go on.
class AdMobAdCallback(private val adManager: AdManager, private val onComplete: Runnable?) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        adManager.isShowingFullScreenAd = true
    }

    override fun onAdDismissedFullScreenContent() {
        adManager.isShowingFullScreenAd = false
        // The used ad is dropped before a new one loads, so it is not shown a second time.
        adManager.admobRewarded = null
        adManager.loadAdmobRewarded()
        // The caller goes on whether or not the reward was earned.
        AdManager.runOnMain(onComplete)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        adManager.isShowingFullScreenAd = false
        // After a failure to show, no new ad is loaded here.
        adManager.admobRewarded = null
        AdManager.runOnMain(onComplete)
    }
}
