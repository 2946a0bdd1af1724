/*
 * Serves the lobby in two roles. With classId 0 it receives the fetched rooms: it switches between
 * the empty view and the list, stores and filters the rooms in the ReleaseAdapter, and ends the
 * refresh state. With any other classId it receives the room whose card was tapped and starts a
 * join, asking first for a password if the room has one. Joins run through JoinRoomRunnable on a
 * new thread, and its result opens the chat on success.
 */
package com.selraria.sudachiemulator.dialogs

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.databinding.DialogLobbyBrowserBinding
import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter
import com.selraria.sudachiemulator.features.settings.model.StringSetting
import com.selraria.sudachiemulator.network.NetPlayManager

/**
 * With classId 0, value is a refreshed room list. Any other classId gets a single room to join.
 */
class LobbyBrowserRoomCallback(val classId: Int, val dialog: ChatDialog) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val rooms = value as List<NetPlayManager.RoomInfo>
                val b = dialog.binding as DialogLobbyBrowserBinding
                (b.lobbyEmpty as LinearLayout).visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
                (b.lobbyRooms as RecyclerView).visibility = if (rooms.isEmpty()) View.GONE else View.VISIBLE
                (b.lobbyAppBar as AppBarLayout).visibility = if (rooms.isEmpty()) View.GONE else View.VISIBLE
                (dialog.chatAdapter as ReleaseAdapter).updateRooms(rooms)
                (dialog.chatAdapter as ReleaseAdapter).filterAndSearch()
                // The button and progress bar are restored only after the rooms are stored and
                // filtered, undoing the state set when the refresh started.
                (b.lobbyRefresh as MaterialButton).isEnabled = true
                (b.lobbyProgress as ProgressBar).visibility = View.GONE
            }
            else -> {
                // The room comes from ReleaseAdapter's card click, which invokes this callback
                // with classId 1.
                val room = value as NetPlayManager.RoomInfo
                val textInputEditText: TextInputEditText
                // For a room with a password, the join starts from PositiveButtonListener with
                // classId 0 when the positive button is pressed. Cancel starts nothing.
                if (room.hasPassword) {
                    val dialogView: View =
                        LayoutInflater.from(dialog.context)
                            .inflate(R.layout.dialog_password_input, null)
                    // The field itself is passed to the listener, not its text.
                    textInputEditText = dialogView.findViewById(R.id.password_input)
                    MaterialAlertDialogBuilder(dialog.context)
                        .setTitle(dialog.context.getString(R.string.multiplayer_password_required))
                        .setView(dialogView)
                        .setPositiveButton(
                            R.string.multiplayer_join_room,
                            PositiveButtonListener(dialog, room, textInputEditText, 0)
                        )
                        .setNegativeButton(android.R.string.cancel, null as DialogInterface.OnClickListener?)
                        .show()
                } else {
                    // An open room is joined at once with an empty password, with the same
                    // arguments as the password path.
                    Thread(
                        JoinRoomRunnable(
                            room,
                            StringSetting.WEB_USERNAME.getString(),
                            "",
                            dialog,
                            3
                        )
                    ).start()
                }
            }
        }
    }
}
