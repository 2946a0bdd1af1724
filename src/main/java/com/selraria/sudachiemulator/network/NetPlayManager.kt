package com.selraria.sudachiemulator.network

import com.selraria.sudachiemulator.dialogs.ChatDialog
import com.selraria.sudachiemulator.dialogs.ChatMessage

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

    val chatMessages = mutableListOf<ChatMessage>()

    private var roomId = -1
    private var nickname = ""

    // The open netplay menu, which is rebuilt whenever the room changes.
    var menu: ChatDialog? = null

    val publicRooms: List<RoomInfo>
        get() = NetPlayServer.rooms().map {
            RoomInfo(it.id, it.name, it.game, it.owner, it.members.size, it.maxMembers, it.password.isNotEmpty())
        }

    val isJoined: Boolean
        get() = roomId != -1

    val members: List<String>
        get() = NetPlayServer.members(roomId)

    val isModerator: Boolean
        get() = NetPlayServer.isModerator(roomId, nickname)

    // Runs off the main thread; 0 means joined, any other value is the server's refusal.
    fun netPlayJoinRoom(room: RoomInfo, username: String, password: String): Int {
        NetPlayServer.leave(roomId, nickname)
        val result = NetPlayServer.join(room.id, username, password)
        if (result == 0) {
            roomId = room.id
            nickname = username
            chatMessages.clear()
        } else {
            roomId = -1
        }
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
    }
}
