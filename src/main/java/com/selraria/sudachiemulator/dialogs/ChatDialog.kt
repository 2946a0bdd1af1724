/*
 * A bottom sheet that shows one of three netplay screens, fixed by mode when it is built. onCreate
 * fills binding, chatAdapter and list for the chosen screen. It then gives list a
 * LinearLayoutManager and the adapter, so every branch must set all three before that point. The
 * listener and callback classes reach back into binding and chatAdapter and cast them, so the
 * lobby handlers work only on a mode 0 dialog. Room fetching starts from refreshRoomList on a
 * background thread.
 */
package com.selraria.sudachiemulator.dialogs

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.databinding.DialogLobbyBrowserBinding
import com.selraria.sudachiemulator.databinding.ListItemSettingBinding
import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter
import com.selraria.sudachiemulator.network.NetPlayManager
import com.selraria.sudachiemulator.utils.ViewUtilsRunnable

// The netplay dialogs, chosen by mode: 0 is the lobby browser, 1 the netplay menu and 2 the
// joined room's chat.
class ChatDialog(context: Context, private val mode: Int) : BottomSheetDialog(context) {
    // The lobby's DialogLobbyBrowserBinding, the chat's ListItemSettingBinding or the menu's
    // ChatAdapter.
    lateinit var binding: Any

    // The lobby's ReleaseAdapter or the chat's ChatAdapter.
    lateinit var chatAdapter: Any

    /**
     * Every branch of onCreate assigns this, so calling scrollToBottom before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (mode) {
            0 -> {
                val lobby = DialogLobbyBrowserBinding.inflate(layoutInflater)
                // binding is set before any listener can fire, because the refresh at the end of
                // this branch and the later room callback cast it back to
                // DialogLobbyBrowserBinding.
                binding = lobby
                chatAdapter = ReleaseAdapter(this)
                list = lobby.lobbyRooms
                // The toolbar refresh uses classId 1, which also disables the button. The
                // empty-state refresh uses 0, which only shows the progress bar.
                lobby.lobbyRefresh.setOnClickListener(LobbyBrowserClickListener(1, this))
                lobby.lobbyEmptyRefresh.setOnClickListener(LobbyBrowserClickListener(0, this))
                lobby.lobbySearchButton.setOnClickListener(LobbyBrowserClickListener(2, this))
                lobby.lobbyClear.setOnClickListener(LobbyBrowserClickListener(3, this))
                lobby.lobbyHideFull.setOnCheckedChangeListener(LobbyBrowserCheckedChangeListener(0, this))
                lobby.lobbyHideLocked.setOnCheckedChangeListener(LobbyBrowserCheckedChangeListener(1, this))
                lobby.lobbySearch.setOnEditorActionListener(LobbyBrowserEditorActionListener(this))
                setContentView(lobby.root)
                // Opening the lobby fetches its rooms as the refresh button does.
                LobbyBrowserClickListener(1, this).onClick(lobby.lobbyRefresh)
            }
            1 -> {
                val menu = ChatAdapter(this, true)
                binding = menu
                chatAdapter = menu
                // The menu needs no layout file, because a bare RecyclerView is the whole content.
                list = RecyclerView(context)
                menu.loadMultiplayerMenu()
                setContentView(list)
                // NetPlayManager keeps the open menu, and the dismiss listener clears it so a
                // closed menu is not kept.
                NetPlayManager.menu = this
                setOnDismissListener { NetPlayManager.menu = null }
            }
            else -> {
                chatAdapter = ChatAdapter(this, false)
                setContentView(R.layout.dialog_chat)
                // Each !! here throws if dialog_chat lacks that id.
                list = findViewById(R.id.chat_messages)!!
                // The chat's binding has the settings row's shape: a title and summary over the
                // messages, the message input as defaults and the send button last.
                val chat = ListItemSettingBinding(
                    findViewById(R.id.chat_root)!!,
                    findViewById(R.id.chat_title)!!,
                    findViewById(R.id.chat_summary)!!,
                    findViewById(R.id.chat_input)!!,
                    findViewById(R.id.chat_send)!!
                )
                binding = chat
                // With no joined room, both texts are set to null and show nothing.
                chat.title.text = NetPlayManager.room?.name
                chat.summary.text = NetPlayManager.room?.gameName
                chat.buttonClear.setOnClickListener(SingleArgClickListener(9, this))
            }
        }
        list.layoutManager = LinearLayoutManager(context)
        // For the lobby this cast holds because ReleaseAdapter extends RecyclerView.Adapter.
        list.adapter = chatAdapter as RecyclerView.Adapter<*>
    }

    // The rooms are fetched off the main thread and LobbyBrowserRoomCallback shows them.
    fun refreshRoomList() {
        // Each call starts a new thread with the list callback, classId 0, which expects a List of
        // RoomInfo.
        Thread(ViewUtilsRunnable(4, LobbyBrowserRoomList(LobbyBrowserRoomCallback(0, this)))).start()
    }

    fun scrollToBottom() {
        // With three messages this scrolls to position 2, the last one.
        list.scrollToPosition(NetPlayManager.chatMessages.size - 1)
    }
}
