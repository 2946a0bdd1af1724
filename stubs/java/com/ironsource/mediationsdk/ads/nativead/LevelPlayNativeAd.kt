// Stand-in for LevelPlay's native ad and its layout (not rebuilt): a load succeeds on the main
// looper, and the ad's title is its placement name.
package com.ironsource.mediationsdk.ads.nativead

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class LevelPlayNativeAd private constructor(private val placementName: String?) {
    private var listener: LevelPlayNativeAdListener? = null
    var title: String? = null
        private set
    val body: String? = null
    val callToAction: String? = null

    fun setListener(listener: LevelPlayNativeAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            title = placementName ?: "LevelPlay"
            listener?.onAdLoaded(this, AdInfo("ironsource"))
        }
    }

    fun destroyAd() {
        listener = null
    }

    class Builder {
        private var placementName: String? = null

        fun withPlacementName(placementName: String) = apply { this.placementName = placementName }

        fun build() = LevelPlayNativeAd(placementName)
    }
}

class NativeAdLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var titleView: View? = null
    var bodyView: View? = null
    var iconView: View? = null
    var callToActionView: View? = null
    var nativeAd: LevelPlayNativeAd? = null
        private set

    /**
     * registerNativeAdViews only keeps the ad here, while LevelPlay's layout also registers its
     * views for clicks and impressions.
     */
    fun registerNativeAdViews(ad: LevelPlayNativeAd) {
        nativeAd = ad
    }
}
