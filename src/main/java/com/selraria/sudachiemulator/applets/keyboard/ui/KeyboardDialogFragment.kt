/*
 * Shows a text-entry dialog set up from a KeyboardConfig in the fragment arguments, and passes its
 * result to SoftwareKeyboard through the shared dataLock. onCreateDialog shapes the input field
 * and builds the dialog. The positive button stores an Ok result with the typed text and notifies
 * waiters. onDismiss notifies again on every close, so a thread blocked on dataLock also wakes on
 * cancel or any other dismissal.
 */
package com.selraria.sudachiemulator.applets.keyboard.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.applets.keyboard.SoftwareKeyboard
import com.selraria.sudachiemulator.applets.keyboard.SoftwareKeyboard.KeyboardConfig
import com.selraria.sudachiemulator.databinding.KeyboardDialogBinding

class KeyboardDialogFragment : DialogFragment() {
    private lateinit var binding: KeyboardDialogBinding
    private lateinit var config: KeyboardConfig

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = KeyboardDialogBinding.inflate(layoutInflater)

        // The arguments must hold a KeyboardConfig under "keyboard_config". If the key is missing
        // or holds another type, the !! below throws when the dialog is created.
        val configFromArgs = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("keyboard_config", KeyboardConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("keyboard_config") as? KeyboardConfig
            }
        }
        config = configFromArgs!!

        var inputType = InputType.TYPE_CLASS_TEXT
	val initialText = config.initial_text
	// The initial text is shown only as a hint, so the field starts empty and submitting without
	// typing yields an empty string.
	binding.input.setHint(initialText)
        binding.input.setSingleLine(!config.enable_return_button)
 	val maxTextLength = config.max_text_length
	// This replaces any existing filters and caps typed or pasted text at max_text_length
	// characters.
	binding.input.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxTextLength)))
	
	// Only type 1 selects a numeric keyboard and every other type stays text, while password_mode
	// 1 adds the matching password variation. For example, type 1 with password_mode 1 gives
	// TYPE_CLASS_NUMBER or TYPE_NUMBER_VARIATION_PASSWORD, and type 0 with password_mode 0 keeps
	// plain TYPE_CLASS_TEXT.
	when (config.type) {
        0, 2, 3, 4, 5, 6, 7 -> {
		if (config.password_mode == 1) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
		1 -> {
            inputType = if (config.password_mode == 1) {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            } else {
                InputType.TYPE_CLASS_NUMBER
            }
        }
        else -> {
            if (config.password_mode == 1) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
    }

        binding.input.inputType = inputType

        // header_text and ok_text must be non-null, and an empty string falls back to the stock
        // title or submit label.
        val headerText = config.header_text!!.takeIf { it.isNotEmpty() }
            ?: getString(R.string.software_keyboard)
        val okTextFinal = config.ok_text!!.takeIf { it.isNotEmpty() } ?: getString(R.string.submit)

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(headerText)
            .setView(binding.root)
            .setPositiveButton(okTextFinal) { _, _ ->
                // trigger notify in SoftwareKeyboard object
                synchronized(SoftwareKeyboard.dataLock) {
                    SoftwareKeyboard.data = SoftwareKeyboard.KeyboardData(SoftwareKeyboard.SwkbdResult.Ok, binding.input.text.toString())
                    SoftwareKeyboard.dataLock.notifyAll()
                }
            }
            .setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
                // handled in onDismiss
            }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Always wake threads waiting on the data lock when the dialog closes
        synchronized(SoftwareKeyboard.dataLock) {
            SoftwareKeyboard.dataLock.notifyAll()
        }
    }
}
