// Stand-in for LevelPlay's interstitial ad (not rebuilt): a load with an ad unit succeeds on the main
// looper, and showAd() reports displayed, then closed.
package com.unity3d.mediation.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

class LevelPlayInterstitialAd(private val adUnitId: String) {
    private var listener: LevelPlayInterstitialAdListener? = null
    var isAdReady = false
        private set

    fun setListener(listener: LevelPlayInterstitialAdListener) {
        this.listener = listener
    }

    /**
     * No request is sent, so a non-empty ad unit never fails; LevelPlay can report no fill.
     */
    fun loadAd() = post {
        if (adUnitId.isEmpty()) listener?.onAdLoadFailed(LevelPlayAdError(adUnitId, "No ad unit"))
        else { isAdReady = true; listener?.onAdLoaded(LevelPlayAdInfo(adUnitId)) }
    }

    fun showAd(activity: Activity) {
        if (!isAdReady) return
        isAdReady = false
        listener?.onAdDisplayed(LevelPlayAdInfo(adUnitId))
        post { listener?.onAdClosed(LevelPlayAdInfo(adUnitId)) }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
