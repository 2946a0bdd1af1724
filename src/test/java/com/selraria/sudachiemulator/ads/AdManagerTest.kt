/*
 * Robolectric tests for AdManager. Each test rebuilds the ad layer from a cached remote config
 * through useConfig, warms it with startAds, then drains the main looper with idle so that loads
 * and shows posted there finish. Together they cover the interstitial gate's count and cooldown,
 * the interstitial flow of each network, the app-open ad's rules, rewarded ads with and without
 * AdMob selected, and native rendering. AdManager, LevelPlayManager, the Pangle init flags and the
 * RemoteConfigManager instance are process-wide state, so useConfig must run before anything reads
 * them, in every test and every loop pass.
 */
package com.selraria.sudachiemulator.ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.data.RemoteConfigManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own freshly
     * set-up activity to show ads over.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun gateLetsEveryNthCallThroughOutsideTheCooldown() {
        val ads = useConfig("""{"settings":{"interstitial_every_n":3,"interstitial_cooldown_seconds":60}}""")
        // Setting the last show to zero puts it far outside the 60 second cooldown, so only the
        // every-third-call count decides: calls 1 and 2 are refused and call 3 passes.
        ads.lastInterstitialShown = 0
        // Calls 4 to 6 are all refused even though call 6 is a third call, so the pass at call 3
        // started the 60 second cooldown.
        assertEquals(listOf(false, false, true, false, false, false), (1..6).map { ads.interstitialGateAllows() })
        // Moving the last show 61 000 ms back ends the cooldown by one second, and the next three
        // calls again give false, false, true.
        ads.lastInterstitialShown -= 61_000
        assertEquals(listOf(false, false, true), (1..3).map { ads.interstitialGateAllows() })
    }

    @Test
    fun eachNetworkShowsItsInterstitialThenRunsTheCallback() {
        // useConfig resets every singleton in each pass, so one network's initialisation never
        // carries into the next.
        for (network in listOf("admob", "meta", "pangle", "levelplay")) {
            val ads = useConfig("""{"ad_network":"$network","ad_ids":{"admob_interstitial":"a",
                "facebook_interstitial":"f","pangle_app_id":"p","pangle_interstitial":"pi",
                "levelplay_app_key":"k","levelplay_interstitial_ad_unit":"l"}}""")
            startAds(ads)
            var ran = false
            ads.showBestInterstitial(activity) { ran = true }
            // The callback has not run right after the call, so the show and its completion are
            // delivered through the main looper.
            assertFalse(network, ran)
            idle()
            assertTrue(network, ran)
            // By the time the callback has run, the full-screen flag is cleared again.
            assertFalse(network, ads.isShowingFullScreenAd)
        }
    }

    @Test
    fun appOpenShowsOnceNeverOverAnotherAdAndWaitsForAReload() {
        val ads = useConfig("""{"ad_ids":{"admob_app_open":"o","admob_interstitial":"i"}}""")
        startAds(ads)
        // Keeping the loaded app-open ad lets the test tell later whether it was used, because a
        // used one is replaced by a new load.
        val appOpen = ads.admobAppOpen
        // An interstitial goes up first, so this resume happens while another full-screen ad is
        // showing; the unchanged reference after idle shows the app-open ad was held back.
        ads.showBestInterstitial(activity, null)
        ads.onActivityResumedPublic(activity)
        idle()
        assertSame(appOpen, ads.admobAppOpen)

        // With nothing else on screen, the second resume shows the app-open ad and sets the flag
        // at once, before the looper runs.
        ads.onActivityResumedPublic(activity)
        assertTrue(ads.isShowingFullScreenAd)
        idle()
        assertNotSame(appOpen, ads.admobAppOpen)

        // An expired ad is dropped; the activity waits for the reload and gets it shown.
        val expired = ads.admobAppOpen
        // Moving the load time back five hours (5 × 60 × 60 × 1000 = 18 000 000 ms) makes the held
        // ad count as expired.
        ads.admobAppOpenLoadedAt -= 5 * 60 * 60 * 1000L
        ads.onActivityResumedPublic(activity)
        // Instead of showing the expired ad, the manager remembers the activity and starts a
        // reload.
        assertSame(activity, ads.pendingAppOpenActivity)
        idle()
        val reloaded = ads.admobAppOpen
        assertNotSame(expired, reloaded)
        // During 600 ms of looper time the pending activity gets the reloaded ad shown, and that
        // ad is then replaced by a fresh load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertNotSame(reloaded, ads.admobAppOpen)
    }

    @Test
    fun rewardedAdShowsThenRunsTheCallback() {
        val ads = useConfig("""{"ad_ids":{"admob_rewarded":"r"},"ad_placements":{"game_launch_rewarded":true}}""")
        startAds(ads)
        var ran = false
        // Passing true takes the rewarded path; with game_launch_rewarded on, the AdMob rewarded
        // ad shows at once.
        ads.showInterstitialThenRun(activity, { ran = true }, true)
        assertTrue(ads.isShowingFullScreenAd)
        idle()
        assertTrue(ran)

        // Off AdMob, a held AdMob rewarded ad is shown by the loading dialog's poller.
        val meta = useConfig("""{"ad_network":"meta","ad_ids":{"admob_rewarded":"r"},"ad_placements":{"game_launch_rewarded":true}}""")
        // No startAds runs for the meta config, so the AdMob rewarded ad is loaded by hand.
        meta.loadAdmobRewarded()
        idle()
        ran = false
        meta.showInterstitialThenRun(activity, { ran = true }, true)
        // Off AdMob, the call first puts up a loading dialog rather than showing the ad directly.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // One second of looper time lets the poller find the held ad, close the dialog, show the
        // ad and run the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isShowing)
        assertTrue(ran)
    }

    @Test
    fun nativeAdRendersWithItsNetworksLayoutOrHidesItsContainer() {
        // Pangle renders into a layout whose headline has its own id; the other three use
        // ad_headline.
        val headlineIds = mapOf("admob" to R.id.ad_headline, "meta" to R.id.ad_headline,
            "pangle" to R.id.pangle_ad_title, "levelplay" to R.id.ad_headline)
        for ((network, headlineId) in headlineIds) {
            val ads = useConfig("""{"ad_network":"$network","ad_ids":{"admob_native":"n","facebook_native":"n",
                "pangle_app_id":"p","pangle_native":"n","levelplay_app_key":"k","levelplay_native_ad_unit":"n"}}""")
            startAds(ads)
            val container = FrameLayout(activity)
            // Every network is given the AdMob layout id, so finding pangle_ad_title for Pangle
            // shows that it renders into its own layout.
            ads.renderNativeInto(activity, container, R.layout.ad_native_admob)
            idle()
            assertEquals(network, View.VISIBLE, container.visibility)
            assertEquals(network, "n", container.findViewById<TextView>(headlineId).text.toString())
        }
        // The harmless mistake: no unit id hides the slot.
        val container = FrameLayout(activity)
        // With an empty config there is no native unit id, and the container is hidden at once,
        // without running the looper.
        useConfig("{}").renderNativeInto(activity, container, R.layout.ad_native_admob)
        assertEquals(View.GONE, container.visibility)
    }

    private fun startAds(ads: AdManager) {
        // LevelPlay is started through its own manager's init, every other network through
        // preloadAds; either way the looper is then drained so the loads finish.
        if (ads.cfg().adNetwork == "levelplay") LevelPlayManager.getInstance(activity).init() else ads.preloadAds()
        idle()
    }

    companion object {
        /**
         * Runs every task already queued on the main looper, which is where the ad loads and shows
         * post their results.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Puts the config in the cache, where the app finds it, and starts the ad layer afresh. */
        fun useConfig(json: String): AdManager {
            val context = activity().applicationContext
            // commit writes synchronously, so the config is stored before the rebuilt
            // RemoteConfigManager reads the cache.
            context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("config_json", json).commit()
            // Clearing the private static instance field by reflection makes the next access build
            // a manager that reads the new cache.
            RemoteConfigManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            AdManager.instance = null
            // The LevelPlay instance and the Pangle flags are cleared too, or a network
            // initialised earlier would stay initialised.
            LevelPlayManager.instance = null
            PangleInitHelper.sInitStarted = false
            PangleInitHelper.sInitSuccess = false
            return AdManager.getInstance(context)
        }

        /**
         * Despite its name, this returns the Application, which supplies the application context
         * for the preferences and the manager.
         */
        private fun activity() = org.robolectric.RuntimeEnvironment.getApplication()
    }
}
