/*
 * Builds an alert dialog on the add-folder layout and presets its deep scan switch from the
 * GameDir in the arguments. The OK click goes to PositiveButtonListener, which is given this
 * fragment, the folder and the binding. newInstance is how to create the fragment with those
 * arguments.
 */
package com.selraria.sudachiemulator.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.databinding.DialogAddFolderBinding
import com.selraria.sudachiemulator.dialogs.PositiveButtonListener
import com.selraria.sudachiemulator.model.GameDir
import com.selraria.sudachiemulator.model.GamesViewModel
import com.selraria.sudachiemulator.utils.NfcReaderApiHelper

/**
 * Changes whether an added games folder is deep scanned.
 */
class GameFolderPropertiesDialogFragment : DialogFragment() {
    val gamesViewModel: GamesViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAddFolderBinding.inflate(layoutInflater)
        // The !! throws when the arguments hold no GameDir, so create this fragment through
        // newInstance.
        val gameDir = NfcReaderApiHelper.getGameDir(requireArguments())!!
        binding.deepScanSwitch.isChecked = gameDir.deepScan
        // Cancel has a null listener, so it only dismisses the dialog and changes nothing.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.game_folder_properties)
            .setPositiveButton(android.R.string.ok, PositiveButtonListener(this, gameDir, binding, 2))
            .setNegativeButton(android.R.string.cancel, null)
            .setView(binding.root)
            .create()
    }

    companion object {
        const val TAG = "GameFolderPropertiesDialogFragment"

        /**
         * The folder is kept in the arguments rather than a field, so it survives when the
         * framework recreates the fragment.
         */
        fun newInstance(gameDir: GameDir): GameFolderPropertiesDialogFragment {
            val args = Bundle()
            args.putParcelable("GameDir", gameDir)
            val fragment = GameFolderPropertiesDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
