package com.selraria.sudachiemulator.ui.main

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.ironsource.mediationsdk.IronSource
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.ads.AdManager
import com.selraria.sudachiemulator.ads.AdManagerTest
import com.selraria.sudachiemulator.fragments.AddGameFolderDialogFragment
import com.selraria.sudachiemulator.ui.GamesFragment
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

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheGamesScreenResolvesConsentAndStartsTheAds() {
        AdManagerTest.useConfig("""{"ad_ids":{"admob_interstitial":"i"}}""")
        // The setup pages of the first start are behind us here.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("FirstStart", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is GamesFragment)
        assertTrue(ControllerNavigationGlobalHook.installed.get())

        shadowOf(Looper.getMainLooper()).idle()
        val consent = activity.getSharedPreferences("consent", Context.MODE_PRIVATE)
        assertTrue(consent.getBoolean("consent_given", false))
        assertEquals(1, PAGConfig.gdprConsent)
        assertEquals(true, IronSource.lastConsent)
        assertNotNull(AdManager.getInstance(activity).admobInterstitial)

        // A folder picked on the games screen is offered to the add-folder dialog.
        activity.processGamesDir(Uri.parse("content://docs/tree/games"), true)
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.findFragmentByTag(AddGameFolderDialogFragment.TAG)
        assertEquals(true, dialog?.requireArguments()?.getBoolean("calledFromGameFragment"))
    }
}
