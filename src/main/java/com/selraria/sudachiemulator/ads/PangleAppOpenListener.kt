/*
 * Stores a loaded Pangle app open ad in AdManager and clears its loading flag. On a failure only
 * the flag is cleared, and the code and message are logged.
 */
package com.selraria.sudachiemulator.ads

import android.util.Log

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener

class PangleAppOpenListener(private val adManager: AdManager) : PAGAppOpenAdLoadListener {
    override fun onAdLoaded(ad: PAGAppOpenAd?) {
        adManager.pangleAppOpen = ad; adManager.pangleAppOpenLoading = false
        Log.d("AdManager", "Pangle app open loaded")
    }
    override fun onError(code: Int, message: String?) {
        adManager.pangleAppOpenLoading = false
        Log.w("AdManager", "Pangle app open failed: $code $message")
    }
}
