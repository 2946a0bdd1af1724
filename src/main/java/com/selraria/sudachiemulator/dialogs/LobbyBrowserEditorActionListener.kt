/*
 * Runs the lobby search when the keyboard's done action fires in the search field. The field loses
 * focus, the keyboard is hidden, and then filterAndSearch reads the new text.
 */
package com.selraria.sudachiemulator.dialogs

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter

class LobbyBrowserEditorActionListener(val dialog: ChatDialog) : TextView.OnEditorActionListener {
    /**
     * event is nullable because an editor action can come from the keyboard without any key event.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the done action is consumed. Returning false leaves other actions and key events to
        // their default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus()
            val imm = dialog.context.getSystemService(InputMethodManager::class.java)
            // If imm is null the keyboard stays open, but the filter still runs.
            imm?.hideSoftInputFromWindow(v.getWindowToken(), 0)
            (dialog.chatAdapter as ReleaseAdapter).filterAndSearch()
            true
        } else {
            false
        }
    }
}
