/*
 * Handles every clickable control on the games screen, with the constructor's type choosing the
 * action. Type 0 opens the folder picker and type 1 opens settings; both hand that action to
 * showDelayedInterstitialThenRun with a remote config flag. Type 2 launches the QLaunch applet in
 * the emulation activity. Types 3 and 4 clear the search box and focus it. Type 5 and any other
 * value show the view and sort popups, which are checked against the fragment's currentViewType
 * and currentFilter and handled by GamesFragmentMenuItemListener.
 */
package com.selraria.sudachiemulator.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import android.os.Parcelable
import android.widget.PopupMenu
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.data.RemoteConfigManager
import com.selraria.sudachiemulator.model.Game
import java.io.Serializable

class GamesFragmentClickListener(
    private val fragment: GamesFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val remoteConfig = RemoteConfigManager.getInstance(fragment.requireContext())
                val config = remoteConfig.getConfig()
                // The picker launch is deferred into a lambda, which
                // showDelayedInterstitialThenRun receives along with the adOnFolderOpen feature
                // flag.
                fragment.showDelayedInterstitialThenRun({
                    fragment.getGamesDirectory.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).data)
                }, config.features.adOnFolderOpen)
            }
            1 -> {
                // The NavController is looked up at click time, before the deferred lambda is
                // built.
                val navController = fragment.findNavController()
                val remoteConfig = RemoteConfigManager.getInstance(fragment.requireContext())
                val config = remoteConfig.getConfig()
                fragment.showDelayedInterstitialThenRun({
                    navController.navigate(R.id.action_gamesFragment_to_mainSettingsFragment)
                }, config.features.adOnSettingsOpen)
            }
            2 -> {
                try {
                    // Program id of the QLaunch applet
                    val path = NativeLibrary.getAppletLaunchPath(72057594037932032L)
                    // An empty path means the applet has no launch path, so a toast is shown
                    // instead of navigating.
                    if (path.isNotEmpty()) {
                        // The applet id is set only after a path was found, and before navigation.
                        NativeLibrary.setCurrentAppletId(3)
                        val homeGame = Game(fragment.getString(R.string.qlaunch_applet), path)
                        val bundle = Bundle()
                        // The game is stored under "game" as a Parcelable if Game implements it,
                        // and otherwise as a Serializable. If it is neither, the bundle carries no
                        // game.
                        if (Parcelable::class.java.isAssignableFrom(Game::class.java)) {
                            bundle.putParcelable("game", homeGame as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(Game::class.java)) {
                            bundle.putSerializable("game", homeGame as Serializable)
                        }
                        bundle.putBoolean("custom", false)
                        fragment.findNavController().navigate(R.id.action_global_emulationActivity, bundle, null)
                    } else {
                        Toast.makeText(fragment.requireContext(), R.string.applets_error_applet, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(fragment.requireContext(), "Failed to launch QLaunch: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                fragment._binding!!.searchText.setText("")
            }
            4 -> {
                // Focus is requested first, because showSoftInput acts on the view that has focus.
                fragment._binding!!.searchText.requestFocus()
                val imm = fragment.requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(fragment._binding!!.searchText, InputMethodManager.SHOW_IMPLICIT)
            }
            5 -> {
                val popup = PopupMenu(fragment.requireContext(), view)
                popup.menuInflater.inflate(R.menu.menu_game_views, popup.menu)

                // The carousel choice is hidden in any orientation except landscape.
                if (fragment.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    popup.menu.findItem(R.id.view_carousel)?.isVisible = false
                }

                // The mark reflects the current view type. A value outside 0 to 3 leaves no item
                // checked.
                when (fragment.currentViewType) {
                    0 -> popup.menu.findItem(R.id.view_grid).isChecked = true
                    1 -> popup.menu.findItem(R.id.view_grid_compact).isChecked = true
                    2 -> popup.menu.findItem(R.id.view_list).isChecked = true
                    3 -> popup.menu.findItem(R.id.view_carousel).isChecked = true
                }

                // Listener type 0 applies view changes.
                popup.setOnMenuItemClickListener(GamesFragmentMenuItemListener(0, fragment))
                popup.show()
            }
            else -> {
                val popup = PopupMenu(fragment.requireContext(), view)
                popup.menuInflater.inflate(R.menu.menu_game_filters, popup.menu)
                // currentFilter holds a menu item id, so it is compared directly with the ids in
                // the menu.
                when (fragment.currentFilter) {
                    R.id.alphabetical -> popup.menu.findItem(R.id.alphabetical).isChecked = true
                    R.id.filter_recently_played -> popup.menu.findItem(R.id.filter_recently_played).isChecked = true
                    R.id.filter_recently_added -> popup.menu.findItem(R.id.filter_recently_added).isChecked = true
                }

                // Listener type 1 saves the sort choice and reapplies it.
                popup.setOnMenuItemClickListener(GamesFragmentMenuItemListener(1, fragment))
                popup.show()
            }
        }
    }
}
