package com.selraria.sudachiemulator.features.fetcher

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.ads.zzdbw
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.databinding.CardLobbyRoomBinding
import com.selraria.sudachiemulator.dialogs.ChatDialog
import com.selraria.sudachiemulator.dialogs.LobbyRoomViewHolder
import com.selraria.sudachiemulator.dialogs.RefreshRoomListLambda
import com.selraria.sudachiemulator.dialogs.ScoreItem
import com.selraria.sudachiemulator.network.NetPlayManager

// Lobby side: the rooms of the netplay lobby, narrowed by its search text and filter switches.
class ReleaseAdapter(private val dialog: ChatDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var rooms = listOf<NetPlayManager.RoomInfo>()
    private var shownRooms = listOf<NetPlayManager.RoomInfo>()

    fun updateRooms(rooms: List<NetPlayManager.RoomInfo>) {
        this.rooms = rooms
        shownRooms = rooms
        notifyDataSetChanged()
    }

    // Keeps the rooms that the switches let through and the search matches, best score first.
    fun filterAndSearch() {
        val binding = dialog.binding as zzdbw
        val query = binding.zzl.text.toString().trim().lowercase()
        shownRooms = rooms
            .filter { !(binding.zzd.isChecked && it.memberCount >= it.maxMembers) }
            .filter { !(binding.zze.isChecked && it.hasPassword) }
            .map { ScoreItem(score(it, query), it) }
            .filter { it.score > 0 }
            .sortedByDescending { it.score }
            .map { it.item }
        notifyDataSetChanged()
    }

    // The room's name weighs most, then its game, then its host; a field that starts with the
    // query counts twice. An empty query scores every room alike, so the lobby's order stays.
    private fun score(room: NetPlayManager.RoomInfo, query: String): Double {
        if (query.isEmpty()) return 1.0
        return listOf(room.name to 3.0, room.gameName to 2.0, room.owner to 1.0).sumOf { (text, weight) ->
            val field = text.lowercase()
            if (field.startsWith(query)) weight * 2 else if (field.contains(query)) weight else 0.0
        }
    }

    override fun getItemCount() = shownRooms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LobbyRoomViewHolder(this, CardLobbyRoomBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val room = shownRooms[position]
        val binding = (holder as LobbyRoomViewHolder).binding
        val context = binding.root.context
        binding.roomName.text = room.name
        binding.gameName.text = room.gameName
        binding.roomOwner.text = context.getString(R.string.multiplayer_room_owner, room.owner)
        binding.roomMembers.text = context.getString(
            if (room.hasPassword) R.string.multiplayer_room_members_locked else R.string.multiplayer_room_members,
            room.memberCount,
            room.maxMembers
        )
        binding.root.setOnClickListener { RefreshRoomListLambda(1, dialog).invoke(room) }
    }
}
