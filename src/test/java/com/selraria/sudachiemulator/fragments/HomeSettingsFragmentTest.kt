/*
 * Robolectric tests of the settings hub that a long press on the games screen's settings button
 * opens, and of the screens its rows lead to. openHub points the config and driver URLs at a
 * closed local port, clears applet paths left by earlier tests and skips first start before
 * opening the hub. The helpers find hub rows by title, read list rows, press a toolbar's
 * navigation button, answer the last file picker with a file, and wait for a toast. Firmware
 * installs and release fetches post back from worker threads, so their results are waited for with
 * await.
 */
package com.selraria.sudachiemulator.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.activities.EmulationActivity
import com.selraria.sudachiemulator.data.RemoteConfigManager
import com.selraria.sudachiemulator.dialogs.ChatDialog
import com.selraria.sudachiemulator.ui.main.MainActivity

import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class HomeSettingsFragmentTest {
    private lateinit var activity: MainActivity
    /**
     * Both are getters because navigation replaces the shown fragment; screen is always the
     * current destination's view.
     */
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
    private val screen get() = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()

    @Before
    fun openHub() {
        // Nothing leaves this machine: the servers are unreachable unless a test serves one.
        System.setProperty(RemoteConfigManager.URL_PROPERTY, "http://localhost:1/")
        System.setProperty("sudachi.drivers.url", "http://localhost:1/")
        // The core stand-in lives as long as the test JVM: no firmware from another test.
        NativeLibrary.appletLaunchPaths.clear()
        // The first start's setup pages are another job.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("FirstStart", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A long press on the games screen's settings card opens the hub.
        activity.findViewById<View>(R.id.settings_button).performLongClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Waits for what a worker thread posts back to the main looper.
    private fun await(done: () -> Boolean) {
        // Up to 300 tries 10 ms apart, about three seconds, before the test fails.
        repeat(300) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * getChildAt returns the child views the list currently holds, in on-screen order.
     */
    private fun row(listId: Int, index: Int) = screen.findViewById<ViewGroup>(listId).getChildAt(index)

    /**
     * Rows are matched by their title text, so the hub's row order does not matter; a missing
     * title throws.
     */
    private fun hubRow(titleId: Int) = screen.findViewById<ViewGroup>(R.id.list_home_settings).children
        .first { it.findViewById<TextView>(R.id.submenu_title).text == activity.getString(titleId) }

    private fun back(toolbarId: Int) {
        screen.findViewById<Toolbar>(toolbarId).children.first { it is ImageButton }.performClick()
        idle()
    }

    private fun pick(file: File) {
        val shadow = shadowOf(activity)
        // Takes the intent of the activity most recently started for a result and answers it with
        // RESULT_OK and a file URI, as a file picker would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    private fun toastAfter(action: () -> Unit): String {
        // Resetting first keeps an earlier toast from satisfying the wait.
        ShadowToast.reset()
        action()
        await { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun hubRowsOpenTheirScreensAndBackReturns() {
        val navController = navHost.navController
        // The other areas' screens, left by the back stack.
        for ((title, destination) in listOf(
            R.string.settings to R.id.mainSettingsFragment,
            R.string.game_folders to R.id.gameFoldersFragment,
            R.string.profiles to R.id.profilesFragment
        )) {
            // Settings, game folders and profiles are left with popBackStack, because they have no
            // toolbar handled here.
            hubRow(title).performClick()
            idle()
            assertEquals(destination, navController.currentDestination!!.id)
            navController.popBackStack()
            idle()
        }
        // Netplay opens a ChatDialog rather than a destination, and the dialog is dismissed before
        // the next row is clicked.
        hubRow(R.string.netplay).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is ChatDialog)
        ShadowDialog.getLatestDialog().dismiss()
        // This area's screens, left by their own back buttons.
        for ((title, destination, toolbar) in listOf(
            Triple(R.string.installables, R.id.installableFragment, R.id.toolbar_installables),
            Triple(R.string.gpu_driver_manager, R.id.driverFetcherFragment, R.id.toolbar_drivers),
            Triple(R.string.applets, R.id.appletLauncherFragment, R.id.toolbar_applet_launcher),
            Triple(R.string.about, R.id.aboutFragment, R.id.toolbar_about),
            Triple(R.string.licenses, R.id.licensesFragment, R.id.toolbar_licenses)
        )) {
            hubRow(title).performClick()
            idle()
            assertEquals(destination, navController.currentDestination!!.id)
            // About shows the version that the manifest gives.
            if (destination == R.id.aboutFragment) {
                assertEquals("1.0", row(R.id.list_about, 0).findViewById<TextView>(R.id.submenu_description).text)
            }
            back(toolbar)
            // Each screen's own back button returns to the hub.
            assertEquals(R.id.homeSettingsFragment, navController.currentDestination!!.id)
        }
        // The hub's back button leads back to the games screen.
        back(R.id.toolbar_home_settings)
        assertEquals(R.id.gamesFragment, navController.currentDestination!!.id)
    }

    @Test
    fun licencesAreListedAndOneOpens() {
        hubRow(R.string.licenses).performClick()
        idle()
        // Nine licences are listed; the first one opens a dialog whose message holds the Apache
        // License 2.0 text.
        assertEquals(9, screen.findViewById<ViewGroup>(R.id.list_licenses).childCount)
        row(R.id.list_licenses, 0).performClick()
        idle()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertTrue(message.contains("Apache License, Version 2.0"))
    }

    @Test
    fun firmwareFromAPickedFileGivesTheAppletsTheirPath() {
        // qlaunch is the applet id passed to NativeLibrary.getAppletLaunchPath.
        val qlaunch = 0x0100000000001000L
        val notFirmware = File(activity.cacheDir, "notes.txt").apply { writeText("no zip") }
        val firmware = File(activity.cacheDir, "firmware.zip")
        // A zip with a single .nca entry, named with qlaunch's id digits, is accepted as firmware,
        // while plain text is not.
        ZipOutputStream(firmware.outputStream()).use {
            it.putNextEntry(ZipEntry("0100000000001000.nca"))
            it.write(ByteArray(16))
        }
        // The hub row's second button picks the file at once; a file that is no firmware is refused.
        hubRow(R.string.installables).findViewById<View>(R.id.submenu_secondary_action).performClick()
        assertEquals(activity.getString(R.string.firmware_invalid), toastAfter { pick(notFirmware) })
        // A refused file leaves the applet with no launch path, which reads as an empty string.
        assertEquals("", NativeLibrary.getAppletLaunchPath(qlaunch))

        hubRow(R.string.applets).performClick()
        idle()
        row(R.id.list_applet_launcher, 0).performClick()
        // Without firmware the applet row toasts an error at once, with no looper run needed.
        assertEquals(activity.getString(R.string.applets_error_applet), ShadowToast.getTextOfLatestToast())
        back(R.id.toolbar_applet_launcher)

        hubRow(R.string.installables).performClick()
        idle()
        // The first installables row starts the file picker that pick answers.
        screen.findViewById<RecyclerView>(R.id.list_installables).getChildAt(0).performClick()
        assertEquals(activity.getString(R.string.firmware_installed), toastAfter { pick(firmware) })
        assertTrue(NativeLibrary.getAppletLaunchPath(qlaunch).isNotEmpty())

        // With the firmware in place the applet starts in the emulation screen.
        back(R.id.toolbar_installables)
        hubRow(R.string.applets).performClick()
        idle()
        row(R.id.list_applet_launcher, 0).performClick()
        idle()
        // With the path in place, the applet row starts EmulationActivity and sets currentAppletId
        // to 3.
        assertEquals(EmulationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(3, NativeLibrary.currentAppletId)
    }

    @Test
    fun releasesLoadAndTheirNotesAndFilesToggle() {
        MockWebServer().use { server ->
            server.start()
            System.setProperty("sudachi.drivers.url", server.url("/releases").toString())
            // The first fetch gets a 500 and the second gets one release. Its body holds a literal
            // backslash-r-backslash-n, which the preview turns into a line break, followed by
            // escaped newlines and a markdown heading.
            server.enqueue(MockResponse(code = 500))
            server.enqueue(MockResponse(body = """[{"tag_name": "v2", "name": "Turnip v2",
                "body": "First line\\r\\nSecond line\n\n## Changes\n\n- **faster** shaders",
                "assets": [{"name": "turnip-v2.zip"}]}]"""))
            val opened = { hubRow(R.string.gpu_driver_manager).performClick() }
            // The failed first open toasts releases_failed; going back and reopening uses the
            // second queued response.
            assertEquals(activity.getString(R.string.releases_failed), toastAfter { opened() })
            back(R.id.toolbar_drivers)
            opened()
            idle()
            val list = screen.findViewById<RecyclerView>(R.id.list_releases)
            // The card list fills from a worker thread, so the test waits for its single child.
            await { list.childCount == 1 }
            val card = list.getChildAt(0)
            val notes = card.findViewById<TextView>(R.id.release_description)
            // The preview shows the markdown as it comes; the full notes render it.
            assertTrue(notes.text.startsWith("First line\nSecond line") && notes.text.contains("## Changes"))
            // Collapsed notes show three lines. A click expands them to Int.MAX_VALUE lines and
            // renders the markdown, dropping the '#', and a second click collapses them again.
            assertEquals(3, notes.maxLines)
            card.performClick()
            assertTrue(notes.text.contains("Changes") && !notes.text.contains("#"))
            assertEquals(Int.MAX_VALUE, notes.maxLines)
            card.performClick()
            assertEquals(3, notes.maxLines)

            val files = card.findViewById<RadioGroup>(R.id.rel_langs_list)
            // The asset list stays hidden until release_assets is tapped, and then shows one entry
            // per asset name.
            assertEquals(View.GONE, files.visibility)
            card.findViewById<View>(R.id.release_assets).performClick()
            assertEquals(View.VISIBLE, files.visibility)
            assertEquals("turnip-v2.zip", (files.getChildAt(0) as TextView).text)
            card.findViewById<View>(R.id.release_assets).performClick()
            assertEquals(View.GONE, files.visibility)
        }
    }
}
