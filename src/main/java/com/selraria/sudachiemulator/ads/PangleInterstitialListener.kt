/*
 * Stores a loaded Pangle interstitial in AdManager and clears the loading flag. A failure clears
 * the flag and logs the error code and message, and any interstitial stored earlier stays in
 * place.
 */
package com.selraria.sudachiemulator.ads

import android.util.Log

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener

class PangleInterstitialListener(private val adManager: AdManager) : PAGInterstitialAdLoadListener {
    override fun onAdLoaded(ad: PAGInterstitialAd?) {
        adManager.pangleInterstitial = ad; adManager.pangleInterstitialLoading = false
        Log.d("AdManager", "Pangle interstitial loaded")
    }
    override fun onError(code: Int, message: String?) {
        adManager.pangleInterstitialLoading = false
        Log.w("AdManager", "Pangle interstitial failed: $code $message")
    }
}
