/*
 * Builds a vertical list of card_submenu rows from a fixed list of SubmenuProperty entries. Each
 * entry holds title and description ids, a click action and an optional secondary action. Most
 * actions navigate with the NavController; netplay opens a ChatDialog instead. The installables
 * entry also carries a secondary picker whose result goes to InstallableFragment.installFirmware.
 * bindRow is the shared binder for these rows.
 */
package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.dialogs.ChatDialog
import com.selraria.sudachiemulator.model.SubMenuPropertySecondaryAction
import com.selraria.sudachiemulator.model.SubmenuProperty

/**
 * The settings hub: one row per screen it leads to.
 */
class HomeSettingsFragment : Fragment() {
    // The installables row's second button installs firmware without opening that screen.
    private val getFirmware = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // The activity is passed rather than this fragment because the progress dialog, worker
            // thread and toast all depend on the activity.
            InstallableFragment.installFirmware(requireActivity(), uri)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(R.id.toolbar_home_settings)
            .setNavigationOnClickListener(SingleArgClickListener(26, this))
        // Looked up once; the click lambdas run later and all use this same controller.
        val navController = findNavController()
        // The list order is the order of the rows on screen.
        val properties = listOf(
            SubmenuProperty(R.string.settings, R.string.settings_description, {
                navController.navigate(R.id.mainSettingsFragment)
            }),
            SubmenuProperty(R.string.game_folders, R.string.game_folders_description, {
                navController.navigate(R.id.gameFoldersFragment)
            }),
            SubmenuProperty(R.string.profiles, R.string.profiles_description, {
                navController.navigate(R.id.profilesFragment)
            }),
            SubmenuProperty(R.string.netplay, R.string.netplay_description, {
                // This row opens a dialog instead of navigating, so the back stack does not
                // change.
                ChatDialog(requireContext(), 1).show()
            }),
            SubmenuProperty(
                R.string.installables,
                R.string.installables_description,
                { navController.navigate(R.id.installableFragment) },
                SubMenuPropertySecondaryAction(R.string.install) { getFirmware.launch(arrayOf("*/*")) }
            ),
            SubmenuProperty(R.string.gpu_driver_manager, R.string.gpu_driver_manager_description, {
                navController.navigate(R.id.driverFetcherFragment)
            }),
            SubmenuProperty(R.string.applets, R.string.applets_description, {
                navController.navigate(R.id.appletLauncherFragment)
            }),
            SubmenuProperty(R.string.about, R.string.about_description, {
                navController.navigate(R.id.aboutFragment)
            }),
            SubmenuProperty(R.string.licenses, R.string.licenses_description, {
                navController.navigate(R.id.licensesFragment)
            })
        )
        val list = view.findViewById<LinearLayout>(R.id.list_home_settings)
        for (property in properties) {
            // Inflated with attachToRoot false so the row gets the list's layout params, then
            // added explicitly below.
            val row = layoutInflater.inflate(R.layout.card_submenu, list, false)
            bindRow(row, property)
            list.addView(row)
        }
    }

    companion object {
        // Fills a card_submenu row; the other hub screens' lists use it too. A description id of
        // 0 hides the description.
        fun bindRow(row: View, property: SubmenuProperty) {
            row.findViewById<TextView>(R.id.submenu_title).setText(property.titleId)
            val description = row.findViewById<TextView>(R.id.submenu_description)
            // For example, a property whose description id is 0 shows only its title.
            if (property.descriptionId == 0) {
                description.visibility = View.GONE
            } else {
                description.setText(property.descriptionId)
            }
            row.setOnClickListener(SingleArgClickListener(7, property))
            // A row without a secondary action returns here and leaves the button as the layout
            // defines it.
            val secondaryAction = property.secondaryAction ?: return
            val button = row.findViewById<MaterialButton>(R.id.submenu_secondary_action)
            button.setText(secondaryAction.textId)
            // The button is made visible only for rows that have a secondary action.
            button.visibility = View.VISIBLE
            button.setOnClickListener(SingleArgClickListener(8, secondaryAction))
        }
    }
}
