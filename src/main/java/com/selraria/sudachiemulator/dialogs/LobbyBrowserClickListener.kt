/*
 * Handles the lobby's buttons. Both refresh buttons show progress and fetch the rooms again, the
 * search button filters, and clear empties the search. Every branch casts dialog.binding or
 * dialog.chatAdapter to the lobby types, so it works only on a ChatDialog built in mode 0.
 */
package com.selraria.sudachiemulator.dialogs

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar

import com.google.android.material.button.MaterialButton
import com.selraria.sudachiemulator.databinding.DialogLobbyBrowserBinding
import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter
import com.selraria.sudachiemulator.network.NetPlayManager

/**
 * classId picks the action. Any value other than 0, 1 or 2 falls to the last branch.
 */
class LobbyBrowserClickListener(val classId: Int, val dialog: ChatDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            // The empty-state refresh leaves the refresh button enabled, and its progress bar is
            // hidden again by the room callback.
            0 -> {
                val b = dialog.binding as DialogLobbyBrowserBinding
                (b.lobbyProgress as ProgressBar).visibility = View.VISIBLE
                dialog.refreshRoomList()
            }
            // The button stays disabled until LobbyBrowserRoomCallback re-enables it and hides the
            // progress bar once the rooms arrive.
            1 -> {
                val b = dialog.binding as DialogLobbyBrowserBinding
                (b.lobbyRefresh as MaterialButton).isEnabled = false
                (b.lobbyProgress as ProgressBar).visibility = View.VISIBLE
                dialog.refreshRoomList()
            }
            // Filters with the current search text and switch states.
            2 -> (dialog.chatAdapter as ReleaseAdapter).filterAndSearch()
            else -> {
                // Emptying the text and then passing NetPlayManager.publicRooms back to the
                // adapter shows that full list again.
                val b = dialog.binding as DialogLobbyBrowserBinding
                (b.lobbySearch as EditText).setText("")
                (dialog.chatAdapter as ReleaseAdapter).updateRooms(NetPlayManager.publicRooms)
            }
        }
    }
}
