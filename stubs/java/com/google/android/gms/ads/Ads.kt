// Stand-in for Google AdMob (not rebuilt): a load with a unit id succeeds on the main looper with
// an ad that carries that id, and show() reports shown, then dismissed.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/**
 * Only load failure is reported here, while the AdMob listener also has callbacks such as
 * onAdClicked and onAdImpression.
 */
abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}

/** The SDK answers on the main thread, so the stand-in does too. */
internal fun postMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/**
 * An empty unit id fails with code 1 and any other id loads, with no network request, unlike
 * AdMob.
 */
internal fun <T> deliver(adUnitId: String, callback: AdLoadCallback<T>, ad: T) = postMain {
    if (adUnitId.isEmpty()) callback.onAdFailedToLoad(LoadAdError(1, "No ad unit id"))
    else callback.onAdLoaded(ad)
}

/** What the app-open, interstitial and rewarded ads share: one show, then a dismissal. */
open class FullScreenAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    protected fun present() {
        val callback = fullScreenContentCallback
        callback?.onAdShowedFullScreenContent()
        postMain { callback?.onAdDismissedFullScreenContent() }
    }
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?
) {
    fun loadAd(request: AdRequest) = postMain {
        if (adUnitId.isEmpty()) listener?.onAdFailedToLoad(LoadAdError(1, "No ad unit id"))
        else onLoaded?.onNativeAdLoaded(NativeAd(adUnitId))
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = listener }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}
