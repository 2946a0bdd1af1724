/*
 * Receives the result of an AdMob app open load and writes it into AdManager's shared fields. A
 * success stores the ad, clears the loading flag and records the load time, while a failure only
 * clears the flag. If an activity was left waiting for this ad, a success also resumes the show
 * for it.
 */
package com.selraria.sudachiemulator.ads

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AdMobAppOpenLoadCallback(private val adManager: AdManager) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        adManager.admobAppOpen = ad
        adManager.admobAppOpenLoading = false
        adManager.admobAppOpenLoadedAt = System.currentTimeMillis()
        Log.d("AdManager", "AdMob app open loaded")

        // Fire deferred show if we were waiting for the ad to load
        val pendingActivity = adManager.pendingAppOpenActivity
        if (pendingActivity != null && !pendingActivity.isFinishing && !pendingActivity.isDestroyed) {
            // The pending activity is cleared before posting, so a later load cannot schedule a
            // second show for the same activity.
            adManager.pendingAppOpenActivity = null
            Handler(Looper.getMainLooper()).postDelayed({
                adManager.onActivityResumedPublic(pendingActivity)
            }, 500)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        adManager.admobAppOpenLoading = false
        Log.w("AdManager", "AdMob app open failed: ${error.message}")
        // No retry
    }
}
