package com.selraria.sudachiemulator.fragments

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selraria.sudachiemulator.utils.NfcReaderApiHelper

/**
 * Shows one licence; it takes the License from its arguments so that it survives recreation.
 */
class LicenseDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws if the arguments hold no License; LicensesFragment puts it under
        // "License".
        val license = NfcReaderApiHelper.getLicense(requireArguments())!!
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(license.title)
            .setMessage("${license.copyright}\n\n${license.licenseName}\n\n${license.text}")
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        const val TAG = "LicenseDialogFragment"
    }
}
