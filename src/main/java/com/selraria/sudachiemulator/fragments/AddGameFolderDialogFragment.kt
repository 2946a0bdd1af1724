/*
 * Confirmation dialog for adding a games folder, built from the folder URI string in its
 * arguments. The inflated binding holds the dialog's options, and OK hands the URI, that binding
 * and this fragment to PositiveButtonListener with kind 1, which does the work; cancel only
 * closes. Instances should come from newInstance, since onCreateDialog needs the URI argument.
 */
package com.selraria.sudachiemulator.fragments

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.databinding.DialogAddFolderBinding
import com.selraria.sudachiemulator.dialogs.PositiveButtonListener
import com.selraria.sudachiemulator.model.GamesViewModel

/**
 * Asks whether a picked games folder is deep scanned before it is added.
 */
class AddGameFolderDialogFragment : DialogFragment() {
    /**
     * Activity-scoped, so other fragments of the same activity share this instance.
     */
    val gamesViewModel: GamesViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAddFolderBinding.inflate(layoutInflater)
        // requireArguments throws when no arguments were set, and the !! below throws when the URI
        // key is missing.
        val folderUriString = requireArguments().getString(FOLDER_URI_STRING)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.add_game_folder)
            .setPositiveButton(
                android.R.string.ok,
                PositiveButtonListener(folderUriString!!, binding, this, 1)
            )
            .setNegativeButton(android.R.string.cancel, null)
            .setView(binding.root)
            .create()
    }

    companion object {
        const val TAG = "AddGameFolderDialogFragment"
        const val FOLDER_URI_STRING = "FolderUriString"

        fun newInstance(folderUri: Uri, calledFromGameFragment: Boolean): AddGameFolderDialogFragment {
            val args = Bundle()
            // The URI travels as a string under FOLDER_URI_STRING and is read back under the same
            // constant.
            args.putString(FOLDER_URI_STRING, folderUri.toString())
            args.putBoolean("calledFromGameFragment", calledFromGameFragment)
            val fragment = AddGameFolderDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
