// Stand-in for Pangle's ads (not rebuilt): a load with a slot id succeeds on the main looper with an
// ad that carries that id, and show() reports shown, then dismissed.
package com.bytedance.sdk.openadsdk.api

import android.os.Handler
import android.os.Looper

open class PAGRequest {
    /** The stand-in answers at once, so no timeout applies. */
    fun setTimeout(timeout: Int) = Unit
}

open class PangleAd(val slotId: String) {
    protected fun present(onShowed: () -> Unit, onDismissed: () -> Unit) {
        onShowed()
        postMain(onDismissed)
    }

    companion object {
        @JvmStatic
        fun postMain(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }

        /** Calls back on the main looper: the ad, or an error when the slot id is empty. */
        fun <T> deliver(slotId: String, ad: T, onLoaded: (T) -> Unit, onError: (Int, String) -> Unit) = postMain {
            // Any non-empty slot id loads here without a network request; Pangle's load asks its
            // servers and can fail even for a valid id.
            if (slotId.isEmpty()) onError(40006, "No slot id") else onLoaded(ad)
        }
    }
}
