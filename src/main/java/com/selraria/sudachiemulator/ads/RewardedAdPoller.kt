/*
 * Runs as a repeating handler task that waits for a rewarded ad. It shows the ad when AdMob or
 * Meta has one ready, and otherwise updates the dialog text until it gives up. checks[0] is a tick
 * counter shared with the caller through the array. onComplete is either passed on for the ad's
 * close path or run directly when no ad can be shown.
 */
package com.selraria.sudachiemulator.ads

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.widget.TextView

// Polls once a second for a loaded rewarded ad while the loading dialog is shown.
class RewardedAdPoller(
    private val adManager: AdManager,
    private val activity: Activity,
    private val dialog: AlertDialog,
    private val checks: IntArray,
    private val onComplete: Runnable,
    private val statusText: TextView,
    private val handler: Handler
) : Runnable {
    override fun run() {
        // If the activity is gone, polling stops without calling onComplete.
        if (activity.isFinishing || activity.isDestroyed) {
            try { dialog.dismiss() } catch (e: Exception) {}
            return
        }
        checks[0]++
        val admobRw = adManager.admobRewarded
        if (admobRw != null) {
            try { dialog.dismiss() } catch (e: Exception) {}
            // AdMob is checked first, so it wins whenever both networks have an ad ready.
            admobRw.fullScreenContentCallback = AdMobAdCallback(adManager, onComplete)
            admobRw.show(activity, {})
        } else if (adManager.useMeta() && adManager.metaRewarded?.isAdLoaded == true) {
            try { dialog.dismiss() } catch (e: Exception) {}
            // Re-check: ad could have been consumed between isAdLoaded check and show()
            if (adManager.metaRewarded?.isAdLoaded == true) {
                adManager.pendingMetaRewardedCallback = onComplete
                adManager.isShowingFullScreenAd = true
                adManager.metaRewarded!!.show()
            } else {
                // Ad was consumed — load a new one and continue
                adManager.loadMetaRewarded()
                AdManager.runOnMain(onComplete)
            }
        } else if (checks[0] >= 30) {
            // The thresholds are checked from the highest down. Ticks 1–9 show Loading ad, 10–19
            // show Still loading and 20–29 show Almost there. The 30th tick comes about 29 seconds
            // after the first at one-second spacing, and it gives up after an 800 ms pause.
            statusText.text = "Ad unavailable, continuing..."
            handler.postDelayed({
                try { dialog.dismiss() } catch (e: Exception) {}
                onComplete.run()
            }, 800)
        } else if (checks[0] >= 20) {
            statusText.text = "Almost there..."
            handler.postDelayed(this, 1000)
        } else if (checks[0] >= 10) {
            statusText.text = "Still loading, please wait..."
            handler.postDelayed(this, 1000)
        } else {
            statusText.text = "Loading ad..."
            handler.postDelayed(this, 1000)
        }
    }
}
