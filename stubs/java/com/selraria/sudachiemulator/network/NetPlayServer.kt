// Stand-in for the netplay lobby and room server, a game's server that is not rebuilt here: it
// keeps the hosted rooms in memory with their members, moderators, chat and bans.
package com.selraria.sudachiemulator.network

object NetPlayServer {
    const val JOINED = 0
    const val WRONG_PASSWORD = 1
    const val BANNED = 2
    const val NAME_IN_USE = 3
    const val ROOM_FULL = 4
    const val NO_SUCH_ROOM = 5

    class Room(
        val id: Int,
        val name: String,
        val game: String,
        val owner: String,
        val maxMembers: Int,
        val password: String
    ) {
        val members = mutableListOf(owner)
        val moderators = mutableSetOf(owner)
        val banned = mutableSetOf<String>()
        val chat = mutableListOf<String>()
    }

    // Rooms exist only while a host keeps them open; the owner is their first member and moderator.
    val rooms = mutableListOf<Room>()

    @Synchronized
    fun host(name: String, game: String, owner: String, maxMembers: Int, password: String = ""): Room =
        Room(rooms.size, name, game, owner, maxMembers, password).also { rooms.add(it) }

    @Synchronized
    fun rooms(): List<Room> = rooms.toList()

    @Synchronized
    fun join(id: Int, nickname: String, password: String): Int {
        val room = rooms.getOrNull(id) ?: return NO_SUCH_ROOM
        return when {
            nickname in room.banned -> BANNED
            room.password.isNotEmpty() && password != room.password -> WRONG_PASSWORD
            nickname in room.members -> NAME_IN_USE
            room.members.size >= room.maxMembers -> ROOM_FULL
            else -> {
                room.members.add(nickname)
                JOINED
            }
        }
    }

    @Synchronized
    fun leave(id: Int, nickname: String) {
        rooms.getOrNull(id)?.members?.remove(nickname)
    }

    @Synchronized
    fun members(id: Int): List<String> = rooms.getOrNull(id)?.members?.toList() ?: emptyList()

    @Synchronized
    fun isModerator(id: Int, nickname: String): Boolean =
        rooms.getOrNull(id)?.moderators?.contains(nickname) == true

    // Only a member's message reaches the room's chat.
    @Synchronized
    fun send(id: Int, nickname: String, message: String) {
        val room = rooms.getOrNull(id) ?: return
        if (nickname in room.members) room.chat.add("$nickname: $message")
    }

    // Only a moderator may kick or ban, and a ban also keeps the name from joining again.
    @Synchronized
    fun kick(id: Int, by: String, nickname: String, ban: Boolean = false) {
        val room = rooms.getOrNull(id) ?: return
        if (by !in room.moderators) return
        room.members.remove(nickname)
        if (ban) room.banned.add(nickname)
    }
}
