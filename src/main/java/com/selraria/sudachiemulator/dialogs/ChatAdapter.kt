/*
 * Fills a ChatDialog's list in one of two modes fixed at construction. In menu mode it shows the
 * rows in messages as full-width buttons; otherwise it shows NetPlayManager.chatMessages as plain
 * text lines. getItemCount, onCreateViewHolder and onBindViewHolder all follow isMenu, so the
 * holder's type tells onBindViewHolder which source to read.
 */
package com.selraria.sudachiemulator.dialogs

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.network.NetPlayManager

// The list of a ChatDialog: the room's chat messages, or in the netplay menu the rows that
// loadMultiplayerMenu builds into messages.
class ChatAdapter(private val dialog: ChatDialog, private val isMenu: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val messages = mutableListOf<NetPlayDialog.NetPlayItems>()

    // Without a room the menu leads to the lobby; in a room it leads to the chat and lists the
    // members.
    fun loadMultiplayerMenu() {
        val context = dialog.context
        if (NetPlayManager.room == null) {
            messages.add(NetPlayDialog.NetPlayItems(context.getString(R.string.multiplayer_public_rooms), false))
            return
        }
        messages.add(NetPlayDialog.NetPlayItems(context.getString(R.string.multiplayer_chat), false))
        NetPlayManager.members.forEach { messages.add(NetPlayDialog.NetPlayItems(it, true)) }
    }

    override fun getItemCount() = if (isMenu) messages.size else NetPlayManager.chatMessages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (isMenu) {
            val button = MaterialButton(parent.context)
            button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return NetPlayDialog.NetPlayAdapter.ButtonViewHolder(button)
        }
        // viewType is ignored; chat lines are bare TextViews in an anonymous holder.
        return object : RecyclerView.ViewHolder(TextView(parent.context)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NetPlayDialog.NetPlayAdapter.ButtonViewHolder) {
            val item = messages[position]
            holder.netPlayItems = item
            // isModerator is copied at bind time, so a later change shows only after the row is
            // bound again.
            holder.isModerator = NetPlayManager.isModerator
            (holder.itemView as MaterialButton).text = item.name
            if (item.isMember) {
                holder.itemView.setOnClickListener(SingleArgClickListener(10, holder))
            } else {
                holder.itemView.setOnClickListener {
                    dialog.dismiss()
                    // The mode is read when the row is clicked: 2 while in a room, 0 without one.
                    ChatDialog(dialog.context, if (NetPlayManager.room != null) 2 else 0).show()
                }
            }
            return
        }
        // In chat mode the position indexes NetPlayManager.chatMessages directly, and the time,
        // username and message are passed to the string in that order.
        val message = NetPlayManager.chatMessages[position]
        (holder.itemView as TextView).text =
            dialog.context.getString(R.string.multiplayer_chat_line, message.time, message.username, message.message)
    }
}
