package com.selraria.sudachiemulator.dialogs

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter

/**
 * The item view is binding.mContext, which must be a MaterialCardView or this constructor throws
 * ClassCastException.
 */
class LobbyRoomViewHolder(adapter: ReleaseAdapter, binding: PopupMenu) : RecyclerView.ViewHolder(binding.mContext as MaterialCardView) {
    val adapter: ReleaseAdapter
    val binding: PopupMenu

    init {
        this.adapter = adapter
        this.binding = binding
    }

}
