package com.selraria.sudachiemulator.dialogs

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.selraria.sudachiemulator.databinding.CardLobbyRoomBinding
import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter

/**
 * The item view is binding.root, which must be a MaterialCardView or this constructor throws
 * ClassCastException.
 */
class LobbyRoomViewHolder(adapter: ReleaseAdapter, binding: CardLobbyRoomBinding) : RecyclerView.ViewHolder(binding.root as MaterialCardView) {
    val adapter: ReleaseAdapter
    val binding: CardLobbyRoomBinding

    init {
        this.adapter = adapter
        this.binding = binding
    }

}
