// Stand-in for Pangle's app-open ad (not rebuilt).
package com.bytedance.sdk.openadsdk.api.open

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.bytedance.sdk.openadsdk.api.PangleAd

class PAGAppOpenRequest : PAGRequest()

class PAGAppOpenAd private constructor(slotId: String) : PangleAd(slotId) {
    private var listener: PAGAppOpenAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGAppOpenAdInteractionListener) {
        this.listener = listener
    }

    /**
     * The activity goes unused here, while Pangle shows the ad over it.
     */
    fun show(activity: Activity) = present({ listener?.onAdShowed() }, { listener?.onAdDismissed() })

    companion object {
        @JvmStatic
        fun loadAd(slotId: String, request: PAGAppOpenRequest, listener: PAGAppOpenAdLoadListener) =
            deliver(slotId, PAGAppOpenAd(slotId), listener::onAdLoaded, listener::onError)
    }
}
