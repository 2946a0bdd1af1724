// Stand-in for AdMob's rewarded ad (not rebuilt): the reward is earned while the ad shows.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.deliver

class RewardedAd private constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        present()
        // The reward is always amount 1, typed by the unit id, not the unit's configured reward.
        listener.onUserEarnedReward(RewardItem(1, adUnitId))
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            deliver(adUnitId, callback, RewardedAd(adUnitId))
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
