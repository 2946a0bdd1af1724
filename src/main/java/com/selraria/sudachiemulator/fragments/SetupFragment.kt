/*
 * Shows the setup pages in a ViewPager2, with a Next button that reads Done on the last page. The
 * games page's button launches the folder tree picker and passes the result to
 * MainActivity.processGamesDir. Whether that step counts as done is read from the shared
 * GamesViewModel folders each time it is asked. Finishing writes FirstStart as false, so
 * showOnFirstStart no longer opens this screen.
 */
package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.adapters.SetupAdapter
import com.selraria.sudachiemulator.model.ButtonState
import com.selraria.sudachiemulator.model.GamesViewModel
import com.selraria.sudachiemulator.model.PageButton
import com.selraria.sudachiemulator.model.PageState
import com.selraria.sudachiemulator.model.SetupCallback
import com.selraria.sudachiemulator.model.SetupPage
import com.selraria.sudachiemulator.ui.main.MainActivity

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The setup pages of the first start; the last page's button ends the setup for good. */
class SetupFragment : Fragment(R.layout.fragment_setup) {
    private val gamesViewModel: GamesViewModel by activityViewModels()

    // The page that asked for the folder hears back once the add-folder dialog has added it.
    private var gamesStep: SetupCallback? = null

    /**
     * A null result, meaning the picker was cancelled, is ignored. The host activity must be a
     * MainActivity, or the cast throws.
     */
    private val getGamesDirectory =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { result ->
            if (result != null) {
                (requireActivity() as MainActivity).processGamesDir(result)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A lambda rather than a value: it reads folders.value on every call, so the state follows
        // folders added later.
        val gamesState = {
            if (gamesViewModel.folders.value.isEmpty()) ButtonState.BUTTON_ACTION_INCOMPLETE
            else ButtonState.BUTTON_ACTION_COMPLETE
        }
        val addGames = PageButton(
            R.drawable.ic_setup_games,
            R.string.setup_add_games,
            R.string.setup_add_games_description,
            { callback ->
                gamesStep = callback
                // null gives the picker no starting folder.
                getGamesDirectory.launch(null)
            },
            gamesState
        )
        val pages = arrayListOf(
            // The welcome page has no step, so it never shows a confirmation.
            SetupPage(
                R.drawable.ic_setup_welcome, R.string.setup_welcome,
                R.string.setup_welcome_description, null, true
            ) { PageState.INCOMPLETE },
            SetupPage(
                R.drawable.ic_setup_games, R.string.setup_games,
                R.string.setup_games_description, listOf(addGames), false
            ) {
                if (gamesState() == ButtonState.BUTTON_ACTION_COMPLETE) PageState.COMPLETE
                else PageState.INCOMPLETE
            }
        )

        // A cancelled add-folder dialog adds nothing, so the step stays open.
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the first non-empty list. If folders already exist when the view is
            // created, this returns at once while gamesStep is still null, so no callback fires.
            // If a folder arrives after the button was tapped, the stored step hears of it. This
            // runs once per view.
            gamesViewModel.folders.first { it.isNotEmpty() }
            gamesStep?.onStepCompleted(R.string.setup_add_games, true)
        }

        val viewPager = view.findViewById<ViewPager2>(R.id.viewpager_setup)
        viewPager.adapter = SetupAdapter(requireActivity() as AppCompatActivity, pages)
        val next = view.findViewById<Button>(R.id.button_next)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                next.setText(if (position == pages.lastIndex) R.string.setup_done else R.string.setup_next)
            }
        })
        next.setOnClickListener {
            // With two pages, lastIndex is 1: Next on page 0 moves to page 1, and on page 1 it
            // ends setup.
            if (viewPager.currentItem < pages.lastIndex) {
                viewPager.currentItem += 1
            } else {
                // apply updates the in-memory preferences at once and writes to disk later, so a
                // showOnFirstStart right after this already reads false.
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    .putBoolean(FIRST_START, false).apply()
                findNavController().popBackStack()
            }
        }
    }

    companion object {
        private const val FIRST_START = "FirstStart"

        fun showOnFirstStart(activity: AppCompatActivity) {
            // A missing key reads as true, so setup opens until the flag has been written.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(FIRST_START, true)) {
                // fragment_container must hold a NavHostFragment, or the cast throws.
                val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
                (host as NavHostFragment).navController.navigate(R.id.setupFragment)
            }
        }
    }
}
