/*
 * Drives the profile list, profile editor and add-on screens of MainActivity under Robolectric,
 * and checks what their rows show and what taps change in NativeLibrary's user and add-on store.
 * Each test first creates its data, then calls open, which marks the first start as done, builds
 * the activity and navigates its NavHostFragment. The host field keeps that NavHostFragment so
 * later steps can read the current destination and the fragment now on screen. Because the profile
 * list is diffed off the main thread, every tap is followed by settle before views are read.
 */
package com.selraria.sudachiemulator.fragments

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.materialswitch.MaterialSwitch
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.adapters.ProfileAdapter
import com.selraria.sudachiemulator.model.Game
import com.selraria.sudachiemulator.model.UserProfile
import com.selraria.sudachiemulator.ui.main.MainActivity

import java.io.File
import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    /**
     * A getter rather than a stored value, so each access yields the application Robolectric set
     * up for the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned only inside open, so a test must call open before reading host or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var host: NavHostFragment

    @Before
    fun clearProfiles() {
        // Removes every stored user so each test starts from an empty list, and positions 0 and 1
        // then refer only to the users that test creates.
        NativeLibrary.getAllUsers(context).forEach { NativeLibrary.removeUser(it.uuid) }
    }

    /**
     * Returns the root view of the fragment that navigation made primary, so callers look rows up
     * inside the opened screen; args carries inputs such as the Game the add-on screen reads.
     */
    private fun open(destination: Int, args: Bundle? = null): View {
        // FirstStart is written as false before the activity is built so MainActivity skips its
        // setup pages; commit is synchronous, so the value is stored before setup runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("FirstStart", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // The destination fragment's views exist only after the looper runs, which is why settle
        // follows before requireView.
        host.navController.navigate(destination, args)
        settle()
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    // The profile list is diffed on a background thread before the main looper applies it.
    private fun settle() = repeat(5) {
        // The real sleep gives the background diff time to finish, and the looper is then advanced
        // 300 ms so the posted result is applied; five rounds allow about 250 ms of wall time in
        // all.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Fails through !! when no holder is bound at that position, so a list shorter than expected
     * fails here rather than later.
     */
    private fun row(screen: View, list: Int, position: Int) =
        screen.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A row counts as current only when check_container is VISIBLE; both GONE and INVISIBLE read
     * as not marked.
     */
    private fun View.marked() = findViewById<View>(R.id.check_container).visibility == View.VISIBLE

    @Test
    fun profilesListedAClickMakesOneCurrentAndDeleteRemovesOne() {
        // First is created before Second, and the checks below expect it at position 0 and marked,
        // so rows follow creation order and the first created user is current.
        val first = NativeLibrary.createUser(context, "First")
        val second = NativeLibrary.createUser(context, "Second")
        val screen = open(R.id.profilesFragment)
        val uuid = first.uuid
        assertEquals("First", row(screen, R.id.list_profiles, 0).text(R.id.text_username))
        // The row shows the 32-character UUID split 8-4-4-4-12 with hyphens: characters 0–7, 8–11,
        // 12–15, 16–19, then 20 to the end.
        assertEquals(
            "${uuid.take(8)}-${uuid.substring(8, 12)}-${uuid.substring(12, 16)}-" +
                "${uuid.substring(16, 20)}-${uuid.substring(20)}",
            row(screen, R.id.list_profiles, 0).text(R.id.text_uuid)
        )
        assertTrue(row(screen, R.id.list_profiles, 0).marked())
        assertFalse(row(screen, R.id.list_profiles, 1).marked())

        // Tapping a row makes that user current, and settle lets the rebound rows move the check
        // mark from row 0 to row 1.
        row(screen, R.id.list_profiles, 1).performClick()
        settle()
        assertEquals(second.uuid, NativeLibrary.getCurrentUser())
        assertFalse(row(screen, R.id.list_profiles, 0).marked())
        assertTrue(row(screen, R.id.list_profiles, 1).marked())

        // Deleting row 0, which is no longer current, must leave only Second, both in storage and
        // in the adapter's item count.
        row(screen, R.id.list_profiles, 0).findViewById<Button>(R.id.button_delete).performClick()
        settle()
        assertEquals(listOf(second), NativeLibrary.getAllUsers(context))
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.list_profiles).adapter!!.itemCount)

        // A UUID that is not 32 characters long is shown as it is.
        val adapter = ProfileAdapter({}, {}, {})
        adapter.differ.submitList(listOf(UserProfile("Odd", "1234", "")))
        // The adapter is built with no-op callbacks and bound by hand against a bare FrameLayout
        // parent, so the UUID text is checked without any RecyclerView or screen.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("1234", holder.binding.textUuid.text.toString())
    }

    @Test
    fun editChangesTheNameAndAvatar() {
        val profile = NativeLibrary.createUser(context, "First")
        var screen = open(R.id.profilesFragment)
        // Edit navigates to editProfileFragment; the screen is then re-read from the new primary
        // fragment because the old root belongs to the list.
        row(screen, R.id.list_profiles, 0).findViewById<Button>(R.id.button_edit).performClick()
        settle()
        assertEquals(R.id.editProfileFragment, host.navController.currentDestination?.id)
        screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        screen.findViewById<EditText>(R.id.edit_username).setText("Renamed")
        // The chosen avatar row shows selected, and the one chosen before it no longer does.
        row(screen, R.id.list_avatars, 0).performClick()
        // Two taps in a row show that selecting a second avatar clears the first.
        row(screen, R.id.list_avatars, 1).performClick()
        settle()
        assertFalse(row(screen, R.id.list_avatars, 0).isSelected)
        assertTrue(row(screen, R.id.list_avatars, 1).isSelected)
        // Saving stores the new name and the chosen avatar, then returns to the list, whose root
        // is fetched again to read the renamed row.
        screen.findViewById<Button>(R.id.button_save).performClick()
        settle()

        assertEquals("Renamed", NativeLibrary.getAllUsers(context).single().username)
        // A non-empty file at imagePath shows an image was written, though not which avatar it
        // was.
        assertTrue(File(profile.imagePath).length() > 0)
        screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Renamed", row(screen, R.id.list_profiles, 0).text(R.id.text_username))
    }

    @Test
    fun addonsListedAndARowTapTogglesOne() {
        // The game's path is a content URI, while add-on folders are created under
        // filesDir/load/<title>, so the add-ons are found by the title "Zelda".
        val game = Game("Zelda", "content://docs/tree/primary%3AGames/document/primary%3AGames%2FZelda.nsp")
        File(context.filesDir, "load/Zelda/Mod").mkdirs()
        File(context.filesDir, "load/Zelda/Update").mkdirs()
        val screen = open(R.id.addonsFragment, bundleOf("game" to game)).findViewById<RecyclerView>(R.id.list_addons)
        val mod = screen.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Mod", mod.text(R.id.addon_title))
        assertEquals("Update", screen.findViewHolderForAdapterPosition(1)!!.itemView.text(R.id.addon_title))
        val switch = mod.findViewById<MaterialSwitch>(R.id.addon_switch)
        // A newly found add-on starts enabled.
        assertTrue(switch.isChecked)

        // A tap anywhere on the row flips both the switch and the stored state, and a second tap
        // turns it back on.
        mod.performClick()
        assertFalse(switch.isChecked)
        assertFalse(NativeLibrary.isAddonEnabled(game.path, "Mod"))
        mod.performClick()
        assertTrue(NativeLibrary.isAddonEnabled(game.path, "Mod"))
    }

    @Test
    fun toolbarBackReturnsFromEachScreen() {
        // back taps the toolbar's first ImageButton child, taken as its navigation button, then
        // checks which destination that led to.
        fun back(toolbar: Int, to: Int) {
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Toolbar>(toolbar)
                .children.first { it is ImageButton }.performClick()
            settle()
            assertEquals(to, host.navController.currentDestination?.id)
        }
        open(R.id.profilesFragment)
        // The stack becomes games, profiles, edit profile, so each back pops one level and the
        // last one leaves profiles for gamesFragment.
        host.navController.navigate(R.id.editProfileFragment)
        settle()
        back(R.id.toolbar_edit_profile, R.id.profilesFragment)
        host.navController.navigate(R.id.addonsFragment, bundleOf("game" to Game("Zelda", "/games/Zelda.nsp")))
        settle()
        back(R.id.toolbar_addons, R.id.profilesFragment)
        // Going back from the profile list returns to the games screen.
        back(R.id.toolbar_profiles, R.id.gamesFragment)
    }
}
