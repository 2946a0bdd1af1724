// Stand-in for LevelPlay's (IronSource's) SDK entry (not rebuilt): init with an app key completes on
// the main looper; it keeps the consent the app passes on.
package com.ironsource.mediationsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.sdk.InitializationListener

object IronSource {
    @JvmStatic
    var lastConsent: Boolean? = null
        private set

    @JvmStatic
    fun setConsent(consent: Boolean) {
        lastConsent = consent
    }

    @JvmStatic
    fun init(context: Context, appKey: String, listener: InitializationListener) {
        if (appKey.isNotEmpty()) Handler(Looper.getMainLooper()).post(listener::onInitializationComplete)
    }
}
