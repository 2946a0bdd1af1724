// Stand-in for AdMob's app-open ad (not rebuilt).
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.deliver

class AppOpenAd private constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    /**
     * The activity goes unused here, while AdMob shows the ad over it.
     */
    fun show(activity: Activity) = present()

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) =
            deliver(adUnitId, callback, AppOpenAd(adUnitId))
    }
}
