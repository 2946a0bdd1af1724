/*
 * Runs one of three callbacks with an int, chosen by classId. The callbacks are the join result
 * for a ChatDialog, a font retrieval failure reason, and the start of emulation for an
 * EmulationState. target is cast per branch, so pairing a classId with the wrong target throws
 * ClassCastException when the Runnable runs.
 */
package com.selraria.sudachiemulator.dialogs

import androidx.core.content.res.ResourcesCompat

import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.utils.Log

import com.selraria.sudachiemulator.fragments.EmulationFragment.EmulationState

// value is the integer argument handed to whichever callback classId selects.
class IntArgumentRunnable(val value: Int, val classId: Int, val target: Any) : Runnable {

    /**
     * This constructor fixes classId at 0, so value goes to the ChatDialog branch.
     */
    constructor(value: Int, dialog: ChatDialog) : this(value, 0, dialog)

    override fun run() {
        when (classId) {
            0 -> {
                val dialog = target as ChatDialog
                // Only value 0 replaces this dialog with a new ChatDialog built with 2. Any other
                // value does nothing.
                if (value == 0) {
                    // The lobby is dismissed first, and the chat is built from the old dialog's
                    // context.
                    dialog.dismiss()
                    ChatDialog(dialog.context, 2).show()
                }
            }
            1 -> (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(
                value,
            )
            else -> {
                val request = target as EmulationState
                Log.debug("[EmulationFragment] Starting emulation thread.")
                // The game's path is passed as the first argument and value as the second.
                NativeLibrary.run(request.gamePath, value, false)
            }
        }
    }
}
