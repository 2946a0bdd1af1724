/*
 * Reacts to the lobby's hide-full and hide-locked switches by filtering the rooms again. isChecked
 * is not read here, because filterAndSearch reads both switches itself.
 */
package com.selraria.sudachiemulator.dialogs

import android.widget.CompoundButton

import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter

class LobbyBrowserCheckedChangeListener(val classId: Int, val dialog: ChatDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        // Both branches do the same thing, so any checked change reruns filterAndSearch whatever
        // classId is.
        when (classId) {
            0 -> (dialog.chatAdapter as ReleaseAdapter).filterAndSearch()
            else -> (dialog.chatAdapter as ReleaseAdapter).filterAndSearch()
        }
    }
}
