/*
 * Starts MainActivity under Robolectric past the setup pages and checks, in turn, that the games
 * screen opens, consent reaches the ad SDKs, the ads start, a config served by MockWebServer
 * brings up a dialog, and a picked folder opens the add-folder dialog. The server's address goes
 * into the system property that RemoteConfigManager.URL_PROPERTY names before the activity is
 * built, and it stays there until the dialog appears. Work posted to the main thread runs only
 * when the test idles the looper.
 */
package com.selraria.sudachiemulator.ui.main

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import androidx.navigation.fragment.NavHostFragment
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.ironsource.mediationsdk.IronSource
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.ads.AdManager
import com.selraria.sudachiemulator.ads.AdManagerTest
import com.selraria.sudachiemulator.data.RemoteConfigManager
import com.selraria.sudachiemulator.fragments.AddGameFolderDialogFragment
import com.selraria.sudachiemulator.utils.ControllerNavigationGlobalHook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheGamesScreenResolvesConsentAndStartsTheAds() {
        // Same ad_ids as the served config below; only the served one adds the telegram settings.
        AdManagerTest.useConfig("""{"ad_ids":{"admob_interstitial":"i"}}""")
        val server = MockWebServer()
        server.enqueue(MockResponse.Builder().body("""{"ad_ids":{"admob_interstitial":"i"},"telegram":{"enabled":true,"min_opens_before_prompt":1}}""").build())
        server.start()
        // Set before the activity is built, so the fetch made at start goes to this server.
        System.setProperty(RemoteConfigManager.URL_PROPERTY, server.url("/androidsudachi.json").toString())
        // The setup pages of the first start are behind us here.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("FirstStart", false).commit()
        // setup() runs create, start, postCreate, resume and visible, so the nav graph and its
        // first screen exist for the lookups below.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // The games screen starts the graph.
        host.navController.getBackStackEntry(R.id.gamesFragment)
        assertTrue(ControllerNavigationGlobalHook.installed.get())

        // Runs the work that start-up posted to the main looper, which the checks below read.
        shadowOf(Looper.getMainLooper()).idle()
        val consent = activity.getSharedPreferences("consent", Context.MODE_PRIVATE)
        assertTrue(consent.getBoolean("consent_given", false))
        // gdprConsent changes only through setGDPRConsent, so 1 here means the app passed given
        // consent to Pangle.
        assertEquals(1, PAGConfig.gdprConsent)
        assertEquals(true, IronSource.lastConsent)
        assertNotNull(AdManager.getInstance(activity).admobInterstitial)

        // The fetched config asks for the Telegram prompt.
        while (ShadowDialog.getLatestDialog() == null) {
            // Idling alone cannot wait for the server's answer, so each pass sleeps and then runs
            // whatever was posted meanwhile. Nothing bounds the loop, so a dialog that never
            // appears hangs the test.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Closed only once the dialog shows the config arrived; clearing the property keeps later
        // tests from aiming at this closed server.
        server.close()
        System.clearProperty(RemoteConfigManager.URL_PROPERTY)

        // A folder picked on the games screen is offered to the add-folder dialog.
        activity.processGamesDir(Uri.parse("content://docs/tree/games"), true)
        // Commits the pending fragment transaction now, so the dialog can be found by its tag.
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.findFragmentByTag(AddGameFolderDialogFragment.TAG)
        // A missing dialog gives null through the safe calls and fails the check; requireArguments
        // throws if the dialog has no arguments.
        assertEquals(true, dialog?.requireArguments()?.getBoolean("calledFromGameFragment"))
    }
}
