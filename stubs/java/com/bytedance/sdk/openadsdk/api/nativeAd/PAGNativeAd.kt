// Stand-in for Pangle's native ad (not rebuilt): its data's title is the slot id.
package com.bytedance.sdk.openadsdk.api.nativeAd

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.bytedance.sdk.openadsdk.api.PangleAd

class PAGNativeRequest : PAGRequest()

class PAGImageItem(val imageUrl: String?)

class PAGNativeAdData(val title: String) {
    val description: String? = null
    val buttonText: String? = null
    val icon: PAGImageItem? = null
    val adLogoView: View? = null
}

class PAGNativeAd private constructor(slotId: String) : PangleAd(slotId) {
    val nativeAdData = PAGNativeAdData(slotId)
    var registeredView: ViewGroup? = null
        private set

    fun registerViewForInteraction(
        container: ViewGroup,
        clickViews: List<View>,
        creativeViews: List<View>,
        dislikeView: View?,
        listener: PAGNativeAdInteractionListener
    ) {
        // Click, creative and dislike views go unused here, and onAdShowed fires at once, not on
        // impression as in Pangle.
        registeredView = container
        listener.onAdShowed()
    }

    companion object {
        @JvmStatic
        fun loadAd(slotId: String, request: PAGNativeRequest, listener: PAGNativeAdLoadListener) =
            deliver(slotId, PAGNativeAd(slotId), listener::onAdLoaded, listener::onError)
    }
}
