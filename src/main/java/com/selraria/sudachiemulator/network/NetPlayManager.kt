/*
 * Holds the joined netplay room and the user's nickname for it, and turns each room action into a
 * NetPlayServer call keyed by that room id and nickname. After a join, kick or ban it posts a
 * ViewUtilsRunnable for the open menu to the main looper. The room's chat messages are kept here
 * between menus.
 */
package com.selraria.sudachiemulator.network

import android.os.Handler
import android.os.Looper

import com.selraria.sudachiemulator.dialogs.ChatDialog
import com.selraria.sudachiemulator.dialogs.ChatMessage
import com.selraria.sudachiemulator.utils.ViewUtilsRunnable

// The app's netplay client: it lists the lobby's rooms, joins one, and carries the joined room's
// chat and moderation to the room server.
object NetPlayManager {
    // One room of the public lobby, as a row shows it and the filters read it.
    class RoomInfo(
        val id: Int,
        val name: String,
        val gameName: String,
        val owner: String,
        val memberCount: Int,
        val maxMembers: Int,
        val hasPassword: Boolean
    )

    /**
     * Cleared only when a join succeeds, so a failed join keeps the previous room's messages.
     */
    val chatMessages = mutableListOf<ChatMessage>()

    // The joined room, as the lobby listed it.
    var room: RoomInfo? = null
        private set
    private var nickname = ""

    // The open netplay menu, which is rebuilt whenever the room changes.
    var menu: ChatDialog? = null

    val publicRooms: List<RoomInfo>
        get() = NetPlayServer.rooms().map {
            RoomInfo(it.id, it.name, it.game, it.owner, it.members.size, it.maxMembers, it.password.isNotEmpty())
        }

    /**
     * -1 while no room is joined, which is also the id that the first leave in netPlayJoinRoom
     * sends.
     */
    private val roomId: Int
        get() = room?.id ?: -1

    val members: List<String>
        get() = NetPlayServer.members(roomId)

    val isModerator: Boolean
        get() = NetPlayServer.isModerator(roomId, nickname)

    // Runs off the main thread; 0 means joined, any other value is the server's refusal.
    fun netPlayJoinRoom(room: RoomInfo, username: String, password: String): Int {
        // The old room is left under the old nickname before the new name is stored.
        NetPlayServer.leave(roomId, nickname)
        val result = NetPlayServer.join(room.id, username, password)
        // A refused join leaves no room joined, because the previous room was already left above.
        this.room = if (result == 0) room else null
        nickname = username
        if (result == 0) chatMessages.clear()
        roomChanged()
        return result
    }

    fun netPlaySendMessage(message: String) {
        NetPlayServer.send(roomId, nickname, message)
    }

    fun netPlayKickUser(name: String) {
        NetPlayServer.kick(roomId, nickname, name)
        roomChanged()
    }

    fun netPlayBanUser(name: String) {
        NetPlayServer.kick(roomId, nickname, name, ban = true)
        roomChanged()
    }

    private fun roomChanged() {
        // The post moves the menu work onto the main thread, since joins run elsewhere.
        menu?.let { Handler(Looper.getMainLooper()).post(ViewUtilsRunnable(1, it)) }
    }
}
