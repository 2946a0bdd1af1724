/*
 * Builds a list of four applet rows, each bound by HomeSettingsFragment.bindRow, and launches the
 * one picked through the emulation activity. A launch asks the core for the applet's path by
 * program id; an empty path means it can't be started, and only a toast is shown. Otherwise the
 * applet id is set in the core before navigating with a Game made from the applet's title and
 * path.
 */
package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.appbar.MaterialToolbar
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.model.Game
import com.selraria.sudachiemulator.model.SubmenuProperty

/**
 * Lists the system applets that the installed firmware holds and starts the one picked.
 */
class AppletLauncherFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_applet_launcher, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(R.id.toolbar_applet_launcher)
            .setNavigationOnClickListener(SingleArgClickListener(23, this))
        // Applet id and program id of each applet, as the console's system defines them.
        val applets = listOf(
            SubmenuProperty(R.string.qlaunch_applet, 0, { launch(R.string.qlaunch_applet, 0x03, 0x0100000000001000L) }),
            SubmenuProperty(R.string.album_applet, 0, { launch(R.string.album_applet, 0x15, 0x010000000000100DL) }),
            SubmenuProperty(R.string.mii_edit_applet, 0, { launch(R.string.mii_edit_applet, 0x12, 0x0100000000001009L) }),
            SubmenuProperty(R.string.controller_applet, 0, { launch(R.string.controller_applet, 0x0C, 0x0100000000001003L) })
        )
        val list = view.findViewById<LinearLayout>(R.id.list_applet_launcher)
        // Each row is inflated without attaching and then added, so rows appear in list order.
        for (applet in applets) {
            val row = layoutInflater.inflate(R.layout.card_submenu, list, false)
            HomeSettingsFragment.bindRow(row, applet)
            list.addView(row)
        }
    }

    /**
     * titleId is a string resource that names both the row and the launched game.
     */
    private fun launch(titleId: Int, appletId: Int, programId: Long) {
        val path = NativeLibrary.getAppletLaunchPath(programId)
        if (path.isEmpty()) {
            Toast.makeText(requireContext(), R.string.applets_error_applet, Toast.LENGTH_SHORT).show()
            return
        }
        // The applet starts like a game, as the games screen's QLaunch button starts it.
        NativeLibrary.setCurrentAppletId(appletId)
        val bundle = bundleOf("game" to Game(getString(titleId), path), "custom" to false)
        findNavController().navigate(R.id.action_global_emulationActivity, bundle)
    }
}
