/*
 * Handles the result of an AdMob rewarded ad load through AdManager's shared fields. A success
 * stores the ad and resets the retry counter, while a failure clears the loading flag and
 * schedules another load through AdManager.
 */
package com.selraria.sudachiemulator.ads

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobRewardedLoadCallback(private val adManager: AdManager) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        adManager.admobRewarded = ad
        adManager.admobRewardedLoading = false
        adManager.rewardedRetryCount = 0
        Log.d("AdManager", "AdMob rewarded loaded")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        adManager.admobRewardedLoading = false
        Log.w("AdManager", "AdMob rewarded failed: ${error.message}")
        // Retry up to three times with a growing delay
        if (adManager.rewardedRetryCount < 3) {
            // The counter goes up before the delay is computed, so the waits are 5, 10 and 15
            // seconds. After the third retry nothing more is posted until a success resets the
            // counter to zero.
            adManager.rewardedRetryCount++
            Handler(Looper.getMainLooper()).postDelayed(
                { adManager.loadAdmobRewarded() },
                5000L * adManager.rewardedRetryCount
            )
        }
    }
}
