/*
 * Holds the types that the netplay menu's rows use. NetPlayItems describes a row, and
 * ButtonViewHolder keeps that row's item and the moderator flag next to its view.
 */
package com.selraria.sudachiemulator.dialogs

import android.view.View

import androidx.recyclerview.widget.RecyclerView

// The netplay menu is ChatDialog's menu mode and its list is ChatAdapter; this name holds the
// menu's rows.
class NetPlayDialog {
    // A menu row: a member of the joined room, or the action that opens the lobby or the chat.
    class NetPlayItems(val name: String, val isMember: Boolean)

    class NetPlayAdapter {
        // isModerator tells whether the local user may kick or ban the row's member.
        class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * This is lateinit, so reading it before the row is bound throws.
             */
            lateinit var netPlayItems: NetPlayItems
            var isModerator = false
        }
    }
}
