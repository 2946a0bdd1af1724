/*
 * Checks MainActivity's first-start setup pager and the onboarding page's native ad slot under
 * Robolectric. start builds a fresh activity and runs the main looper for a second so posted work
 * runs. destination reads the NavHostFragment's current destination, and page digs a page's item
 * view out of the RecyclerView inside the ViewPager2. The first test walks from the welcome page
 * through folder picking and the add-folder dialog to the end of setup, then clears the folder
 * preference it left behind. The second test swaps the ad config between two starts.
 */
package com.selraria.sudachiemulator.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.ads.AdManagerTest
import com.selraria.sudachiemulator.model.GamesViewModel
import com.selraria.sudachiemulator.ui.main.MainActivity

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SetupTest {
    /**
     * Nothing is cleared between calls, so a later start sees whatever earlier steps stored, such
     * as setup having finished.
     */
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun destination(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .navController.currentDestination?.id

    private fun page(activity: MainActivity, position: Int): View {
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager_setup)
        // ViewPager2's only child is its RecyclerView; a page that is not bound has no holder and
        // fails through !!.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun firstStartShowsPagesWhoseButtonCompletesItsStep() {
        val activity = start()
        // With no FirstStart preference written, a fresh start lands on the setup screen.
        assertEquals(R.id.setupFragment, destination(activity))
        assertEquals("Welcome", page(activity, 0).findViewById<TextView>(R.id.text_title).text.toString())

        val next = activity.findViewById<MaterialButton>(R.id.button_next)
        // The next button moves the pager from the welcome page to the games page.
        next.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Pages bound again show their buttons once.
        activity.findViewById<ViewPager2>(R.id.viewpager_setup).adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val gamesPage = page(activity, 1)
        // Exactly one child after the rebind shows the button was not added a second time.
        assertEquals(1, gamesPage.findViewById<ViewGroup>(R.id.page_button_container).childCount)
        // The lookup uses R.string.setup_add_games as a view id, so the page's button carries that
        // resource as its id.
        val addGames = gamesPage.findViewById<MaterialButton>(R.string.setup_add_games)
        assertTrue(addGames.isEnabled)
        assertEquals(View.GONE, gamesPage.findViewById<View>(R.id.text_confirmation).visibility)

        // A folder whose add-folder dialog is cancelled leaves the step open; an added one completes it.
        val folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AGames")
        // The negative button runs first and the positive second, each after a fresh picker result
        // for the same folder.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            addGames.performClick()
            // Tapping the button starts the folder picker for a result, and receiveResult hands
            // back folder as if the user had chosen it.
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(folder))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            // The folder is added on a background thread.
            repeat(50) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
            // After a cancel the button stays enabled; after an add it is disabled because the
            // step is complete.
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, addGames.isEnabled)
        }
        // A completed step shows its confirmation text and hides the whole button container.
        assertEquals(View.VISIBLE, gamesPage.findViewById<View>(R.id.text_confirmation).visibility)
        assertEquals(View.GONE, gamesPage.findViewById<View>(R.id.page_button_container).visibility)

        // The last page's button ends the setup, and the next start goes straight to the games.
        assertEquals(activity.getString(R.string.setup_done), next.text.toString())
        // On the last page the button reads setup_done, and tapping it leaves setup for the games
        // screen.
        next.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.gamesFragment, destination(activity))
        // A second start reads the state that finishing setup stored and opens the games screen
        // directly.
        assertEquals(R.id.gamesFragment, destination(start()))

        // The view models' factory keeps the first test's application, and its preferences, for
        // every later test: the added folder goes, so that the games screen's tests start with none.
        val games = ViewModelProvider(activity)[GamesViewModel::class.java]
        // getApplication gives the application that the view model factory holds, so the folder
        // key is removed from that application's preferences rather than this test's.
        PreferenceManager.getDefaultSharedPreferences(games.getApplication()).edit()
            .remove(GamesViewModel.FOLDERS_KEY).commit()
    }

    @Test
    fun nativePageShowsTheAdWhenTheConfigEnablesItAndTheIconOtherwise() {
        // useConfig sets the ad config the next start reads: admob_native supplies an id, and
        // onboarding_native switches the placement on.
        AdManagerTest.useConfig("""{"ad_ids":{"admob_native":"n"},"ad_placements":{"onboarding_native":true}}""")
        var page = page(start(), 0)
        assertEquals(View.GONE, page.findViewById<View>(R.id.icon).visibility)
        val ad = page.findViewById<android.view.ViewGroup>(R.id.ad_onboarding_native)
        assertEquals(View.VISIBLE, ad.visibility)
        // A non-empty container shows an ad view was placed in it, not just made visible.
        assertTrue(ad.childCount > 0)

        // With the placement off, the welcome page falls back to its icon and hides the ad
        // container.
        AdManagerTest.useConfig("""{"ad_ids":{"admob_native":"n"},"ad_placements":{"onboarding_native":false}}""")
        page = page(start(), 0)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.icon).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ad_onboarding_native).visibility)
    }
}
