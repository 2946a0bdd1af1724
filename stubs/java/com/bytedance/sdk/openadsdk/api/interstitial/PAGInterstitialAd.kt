// Stand-in for Pangle's interstitial ad (not rebuilt).
package com.bytedance.sdk.openadsdk.api.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.bytedance.sdk.openadsdk.api.PangleAd

class PAGInterstitialRequest : PAGRequest()

class PAGInterstitialAd private constructor(slotId: String) : PangleAd(slotId) {
    private var listener: PAGInterstitialAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGInterstitialAdInteractionListener) {
        this.listener = listener
    }

    /**
     * Nothing is shown here; Pangle's opens a full-screen ad that the user closes.
     */
    fun show(activity: Activity) = present({ listener?.onAdShowed() }, { listener?.onAdDismissed() })

    companion object {
        @JvmStatic
        fun loadAd(slotId: String, request: PAGInterstitialRequest, listener: PAGInterstitialAdLoadListener) =
            deliver(slotId, PAGInterstitialAd(slotId), listener::onAdLoaded, listener::onError)
    }
}
