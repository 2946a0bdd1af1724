/*
 * Exercises the games screen of MainActivity under Robolectric against a fake document tree. A
 * TemporaryFolder holds two games, a text file and a game in a subfolder, and TreeProvider serves
 * that folder under AUTHORITY. Tests add the folder through pickFolder and addFolder, which tap
 * the add button, feed back the tree URI as the picker's result and confirm the dialog. Because
 * scans post their results from a background thread, tests then wait with until. setUp writes base
 * in the companion before the provider is registered, and the provider reads it from there. The ad
 * config turns the native slot and both interstitial placements on for the checks on grids, menus,
 * refresh, ad gating and window insets.
 */
package com.selraria.sudachiemulator.ui

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.ads.AdManager
import com.selraria.sudachiemulator.ads.AdManagerTest
import com.selraria.sudachiemulator.fragments.AddGameFolderDialogFragment
import com.selraria.sudachiemulator.fragments.GameFolderPropertiesDialogFragment
import com.selraria.sudachiemulator.fragments.GameFoldersFragment
import com.selraria.sudachiemulator.model.Game
import com.selraria.sudachiemulator.ui.main.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GamesFragmentTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var activity: MainActivity
    /**
     * The tree's root document id is "games", which the provider resolves to base/games.
     */
    private val tree: Uri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "games")

    // Serves a folder of this machine as the document tree that the system's picker hands over.
    class TreeProvider : ContentProvider() {
        override fun onCreate() = true
        // Lists the children of the directory named by the document id; each row fills four values
        // in the order id, display name, MIME type, last modified, so the projection it is asked
        // for must hold those four columns in that order.
        override fun query(uri: Uri, columns: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            val cursor = MatrixCursor(columns)
            File(base, DocumentsContract.getDocumentId(uri)).listFiles()!!.forEach {
                // Anything that is not a directory gets a generic binary type, so the scan has to
                // choose games by name: both .nsp and .xci count, while notes.txt does not.
                val mime = if (it.isDirectory) DocumentsContract.Document.MIME_TYPE_DIR else "application/octet-stream"
                // The id is the path relative to base, such as "games/Zelda.nsp", so File(base,
                // id) resolves it again on the next query.
                cursor.addRow(arrayOf(it.relativeTo(base).path, it.name, mime, it.lastModified()))
            }
            return cursor
        }
        // The scan only queries, so the other provider calls return null or zero.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        // base has to be set before the provider is registered and queried, and it is reset for
        // every test's new temporary folder.
        base = tmp.root
        val games = tmp.newFolder("games")
        // Timestamps 1000 and 2000 make Mario Kart the newer file; the recently-added test later
        // sets Zelda to 3000 to reverse this.
        File(games, "Zelda.nsp").apply { writeText("z") }.setLastModified(1000)
        File(games, "Mario Kart.xci").apply { writeText("m") }.setLastModified(2000)
        File(games, "notes.txt").writeText("not a game")
        // Metroid lies in games/sub, so it is found only once deep scan is on: the default scan
        // counts 2 games and the deep one counts 3.
        File(tmp.newFolder("games", "sub"), "Metroid.nsp").writeText("n")
        Robolectric.setupContentProvider(TreeProvider::class.java, AUTHORITY)
        // Turns on the native slot on the games screen and the interstitials before settings and
        // before a game launch, all of which later tests rely on.
        AdManagerTest.useConfig(
            """{"ad_ids":{"admob_interstitial":"i","admob_native":"n"},"ad_placements":
            {"games_native":true,"settings_interstitial":true,"game_launch_interstitial":true}}"""
        )
        // The setup pages, shown on a first start, are passed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("FirstStart", false).commit()
        // The activity is built only after the provider, ad config and FirstStart flag are in
        // place, so the games screen is first to show.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns the fragment currently shown in the NavHostFragment, which is the games screen right
     * after setUp.
     */
    private fun games() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        .childFragmentManager.fragments.first()

    /**
     * Reads the fragment's _binding directly; it is null once the fragment's view is gone, and !!
     * then throws.
     */
    private fun GamesFragment.binding() = _binding!!

    // The scan runs on a background thread and posts its result to the main thread.
    private fun until(done: () -> Boolean) {
        // Up to 200 rounds of 20 ms looper time plus a 10 ms real sleep, about 2 s of wall time,
        // before failing with "timed out".
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * result is the picker's result code; with RESULT_CANCELED no add-folder dialog should follow.
     */
    private fun pickFolder(result: Int): GamesFragment {
        val fragment = games() as GamesFragment
        fragment.binding().addDirectory.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, result, Intent().setData(tree))
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /**
     * Waits for both "2 games" and a finished reload, so callers always start from a completed
     * scan of the two top-level games.
     */
    private fun addFolder(): GamesFragment {
        val fragment = pickFolder(Activity.RESULT_OK)
        val add = activity.supportFragmentManager.fragments.filterIsInstance<AddGameFolderDialogFragment>().single()
        (add.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { fragment.binding().libraryCount.text == "2 games" && fragment.gamesViewModel.isReloading.value == false }
        return fragment
    }

    private fun RecyclerView.holder(position: Int): RecyclerView.ViewHolder {
        // Forcing measure and layout at 1000 by 1000 makes the list bind holders before one is
        // fetched by position.
        measure(1000, 1000)
        layout(0, 0, 1000, 1000)
        return findViewHolderForAdapterPosition(position)!!
    }

    @Test
    fun pickedFolderIsAddedAndItsPropertiesAndDeleteRescanIt() {
        pickFolder(Activity.RESULT_CANCELED)
        assertTrue(activity.supportFragmentManager.fragments.none { it is AddGameFolderDialogFragment })

        val fragment = addFolder()
        assertEquals(2, (fragment.binding().gridGames as RecyclerView).adapter!!.itemCount)

        activity.findNavController(R.id.fragment_container).navigate(R.id.gameFoldersFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val folders = games() as GameFoldersFragment
        val list = folders.requireView() as RecyclerView
        // The first folder row's edit button opens that folder's properties dialog as a child
        // fragment.
        list.holder(0).itemView.findViewById<Button>(R.id.button_edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val properties = folders.childFragmentManager.fragments.single() as GameFolderPropertiesDialogFragment
        val dialog = properties.dialog as AlertDialog
        // Turning deep scan on and saving triggers a rescan, which adds Metroid from the subfolder
        // to the two games.
        dialog.findViewById<CheckBox>(R.id.deep_scan_switch)!!.isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { folders.gamesViewModel.games.value!!.map { it.title }.contains("Metroid") }
        assertEquals(3, folders.gamesViewModel.games.value!!.size)

        // Deleting the only folder must empty both the games list and the folder list.
        list.holder(0).itemView.findViewById<Button>(R.id.button_delete).performClick()
        until { folders.gamesViewModel.games.value!!.isEmpty() }
        assertTrue(folders.gamesViewModel.folders.value.isEmpty())
    }

    @Test
    fun sortIsKeptAndSearchFiltersClearsAndTakesFocus() {
        val fragment = addFolder()
        val binding = fragment.binding()
        val grid = binding.gridGames as RecyclerView
        // Each call forces a layout, so titles reads the order of the rows as currently bound.
        fun titles() = (0 until grid.adapter!!.itemCount).map {
            grid.holder(it).itemView.findViewById<android.widget.TextView>(R.id.text_game_title).text.toString()
        }
        // The default order is by title: Mario Kart before Zelda.
        assertEquals(listOf("Mario Kart", "Zelda"), titles())

        binding.viewButton.performClick()
        // In portrait the view menu does not offer the carousel.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.view_carousel).isVisible)

        binding.filterButton.performClick()
        val sort = ShadowPopupMenu.getLatestPopupMenu()
        // The chosen menu item's id is stored as GamesSortType, so the sort is kept across
        // screens.
        shadowOf(sort).onMenuItemClickListener.onMenuItemClick(sort.menu.findItem(R.id.filter_recently_added))
        assertEquals(R.id.filter_recently_added, fragment.preferences.getInt("GamesSortType", 0))
        // Zelda is now newer (3000 against 2000), so after the reload the recently-added sort puts
        // it first.
        File(tmp.root, "games/Zelda.nsp").setLastModified(3000)
        fragment.gamesViewModel.reloadGames()
        until { titles() == listOf("Zelda", "Mario Kart") }

        // "mk" is not a substring of "Mario Kart", yet it still matches, so the search does more
        // than plain substring matching; the count switches to the singular "1 game".
        binding.searchText.setText("mk")
        assertEquals(listOf("Mario Kart"), titles())
        assertEquals("1 game", binding.libraryCount.text)
        binding.clearButton.performClick()
        assertEquals("", binding.searchText.text.toString())
        assertEquals(2, grid.adapter!!.itemCount)
        // Tapping anywhere on the search background moves focus into the text field.
        binding.searchBackground.performClick()
        assertTrue(binding.searchText.hasFocus())
    }

    @Test
    @Config(qualifiers = "land")
    fun viewMenuSwitchesCardsAndCarousel() {
        val fragment = addFolder()
        val grid = fragment.binding().gridGames as CarouselRecyclerView
        // choose opens the view menu, checks that the carousel item is offered, then fires that
        // item's click.
        fun choose(id: Int) {
            fragment.binding().viewButton.performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            assertTrue(menu.menu.findItem(R.id.view_carousel).isVisible)
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(id))
        }
        choose(R.id.view_list)
        // Each layout uses its own card root, so the item view's id tells which one is bound.
        assertEquals(R.id.card_game_list, grid.holder(0).itemView.id)
        choose(R.id.view_grid_compact)
        assertTrue(grid.holder(0).itemView.findViewById<android.view.View>(R.id.card_game_grid_compact) != null)
        choose(R.id.view_carousel)
        assertTrue(grid.isCarouselMode())
        // Carousel mode switches the grid to a horizontal LinearLayoutManager; choosing grid
        // afterwards turns carousel mode off again.
        assertEquals(LinearLayoutManager.HORIZONTAL, (grid.layoutManager as LinearLayoutManager).orientation)
        assertEquals(R.id.card_game_carousel, grid.holder(0).itemView.id)
        choose(R.id.view_grid)
        assertFalse(grid.isCarouselMode())
        assertTrue(grid.holder(0).itemView.findViewById<android.view.View>(R.id.card_game_grid) != null)
    }

    @Test
    fun pullToRefreshShowsAndHidesTheSpinner() {
        val fragment = addFolder()
        val refresh = fragment.binding().swipeRefresh as SwipeRefreshLayout
        // A file written after the first scan is found only by the refresh, which raises the count
        // to 3.
        File(tmp.root, "games/Pikmin.nsp").writeText("p")
        val t = SystemClock.uptimeMillis()
        // A drag at x 100 from y 10 down to 900, with every event at the same time, pulls far
        // enough to start refreshing.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f,
                MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        assertTrue(refresh.isRefreshing)
        // Robolectric never ends the spinner's view animation, whose end calls the refresh listener.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        (listener.apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        until { fragment.binding().libraryCount.text == "3 games" && !refresh.isRefreshing }
    }

    @Test
    fun settingsAndGameLaunchPassTheInterstitialGate() {
        val fragment = addFolder()
        val ads = AdManager.getInstance(activity)
        // The counter is read first so each check compares against it rather than an absolute
        // number.
        val count = ads.interstitialTriggerCount

        val grid = fragment.binding().gridGames as RecyclerView
        // Mario Kart sits at position 0 in the default order; clicking its card counts one
        // interstitial and then starts an activity carrying the game in its extras.
        grid.holder(0).itemView.findViewById<android.view.View>(R.id.card_game_grid).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count + 1, ads.interstitialTriggerCount)
        val launched = shadowOf(activity).nextStartedActivity
        assertEquals("Mario Kart", launched.extras!!.getParcelable("game", Game::class.java)!!.title)

        // A long press opens the game's add-ons instead.
        grid.holder(0).itemView.findViewById<android.view.View>(R.id.card_game_grid).performLongClick()
        val navController = activity.findNavController(R.id.fragment_container)
        assertEquals(R.id.addonsFragment, navController.currentDestination!!.id)
        // Popping back returns to the games screen so its settings button can be tapped.
        navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.binding().settingsButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count + 2, ads.interstitialTriggerCount)
        assertEquals(R.id.mainSettingsFragment, activity.findNavController(R.id.fragment_container).currentDestination!!.id)
    }

    @Test
    fun qlaunchWithoutAppletShowsErrorAndInsetsMoveHeaderAndButtons() {
        // No folder has been added here, so the games list is empty.
        val fragment = games() as GamesFragment
        val binding = fragment.binding()
        // The games_native placement puts exactly one view into the ad container.
        assertEquals(1, binding.adNativeContainer.childCount)
        // With no games, the notice asks for a folder.
        binding.noticeText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // With no applet path known, launching shows the applet error toast and starts nothing.
        NativeLibrary.appletLaunchPaths.clear()
        binding.launchQlaunch.performClick()
        assertEquals(activity.getString(R.string.applets_error_applet), ShadowToast.getTextOfLatestToast())
        // Once a path is mapped for that key, launching starts an activity whose game carries the
        // path, and the current applet id becomes 3.
        NativeLibrary.appletLaunchPaths[72057594037932032L] = "qlaunch.nca"
        binding.launchQlaunch.performClick()
        val launched = shadowOf(activity).nextStartedActivity.extras!!.getParcelable("game", Game::class.java)!!
        assertEquals("qlaunch.nca", launched.path)
        assertEquals(3, NativeLibrary.currentAppletId)

        val med = activity.resources.getDimensionPixelSize(R.dimen.spacing_med)
        val large = activity.resources.getDimensionPixelSize(R.dimen.spacing_large)
        // The header's top margin is read before insets are applied, so the expected value is this
        // base plus the inset.
        val top = (binding.header.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 40, 20, 30)).build()
        // Applying the same insets twice gives the same margins as applying them once, so each
        // margin is built from its starting value rather than added onto the last one; for
        // example, a top inset of 40 gives top + 40 + med.
        repeat(2) { ViewCompat.dispatchApplyWindowInsets(binding.root, insets) }
        assertEquals(top + 40 + med, (binding.header.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        val add = binding.addDirectory.layoutParams as ViewGroup.MarginLayoutParams
        // The add button takes the bottom inset 30 and the right inset 20, each plus
        // spacing_large; the qlaunch button takes the left inset 10 plus spacing_large.
        assertEquals(30 + large, add.bottomMargin)
        assertEquals(20 + large, add.rightMargin)
        assertEquals(10 + large, (binding.launchQlaunch.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
    }

    companion object {
        /**
         * Must match both the provider registration and the tree URI built from it.
         */
        const val AUTHORITY = "test.documents"
        /**
         * Kept static because Robolectric creates TreeProvider itself and cannot hand it the
         * folder; setUp assigns it for every test.
         */
        lateinit var base: File
    }
}
