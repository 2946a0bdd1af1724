// Stand-in for Meta Audience Network (not rebuilt): a load with a placement id succeeds on the main
// looper with an ad that carries that id, and show() reports shown, then dismissed.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class AdError(val errorCode: Int, val errorMessage: String)

class LoadAdConfig<L : AdListener> {
    internal var listener: L? = null

    fun withAdListener(listener: L) = apply { this.listener = listener }

    fun build() = this
}

/** Loading is the same for each Meta format; only the listener type differs. */
abstract class MetaAd<L : AdListener>(private val placementId: String) : Ad {
    protected var listener: L? = null
    var isAdLoaded = false
        protected set

    override fun getPlacementId() = placementId

    fun buildLoadAdConfig() = LoadAdConfig<L>()

    /**
     * An empty placement id fails with 1001, No fill, and any other id loads, with no network
     * request.
     */
    fun loadAd(config: LoadAdConfig<L>) {
        listener = config.listener
        post {
            if (placementId.isEmpty()) listener?.onError(this, AdError(1001, "No fill"))
            else { isAdLoaded = true; listener?.onAdLoaded(this) }
        }
    }

    protected fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}

class InterstitialAd(context: Context, placementId: String) : MetaAd<InterstitialAdListener>(placementId) {
    fun show(): Boolean {
        if (!isAdLoaded) return false
        isAdLoaded = false
        val shown = listener
        shown?.onInterstitialDisplayed(this)
        post { shown?.onInterstitialDismissed(this) }
        return true
    }
}

class RewardedVideoAd(context: Context, placementId: String) : MetaAd<RewardedVideoAdListener>(placementId) {
    fun show(): Boolean {
        if (!isAdLoaded) return false
        isAdLoaded = false
        val shown = listener
        shown?.onLoggingImpression(this)
        post { shown?.onRewardedVideoCompleted(); shown?.onRewardedVideoClosed() }
        return true
    }
}

/** The stand-in's native ad names its placement as headline and advertiser. */
class NativeAd(context: Context, placementId: String) : MetaAd<NativeAdListener>(placementId) {
    val adHeadline get() = if (isAdLoaded) getPlacementId() else null
    val advertiserName get() = adHeadline
    val adBodyText: String? = null
    val adCallToAction: String? = "Open"
    var registeredView: View? = null
        private set

    /**
     * Media, icon and clickable views go unused here, so only the view is kept and no clicks are
     * tracked.
     */
    fun registerViewForInteraction(view: View, mediaView: MediaView?, iconView: View?, clickableViews: List<View>) {
        registeredView = view
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
