// Stand-in for AdMob's native ad and its views (not rebuilt): the ad's headline is its unit id
// and its button says Open.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAd(val headline: String) {
    val body: String? = null
    val callToAction: String? = "Open"
    val icon: Image? = null

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null
    var boundAd: NativeAd? = null
        private set

    /**
     * setNativeAd only keeps the ad here, while AdMob's view also registers its asset views for
     * clicks and impressions.
     */
    fun setNativeAd(ad: NativeAd) {
        boundAd = ad
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
