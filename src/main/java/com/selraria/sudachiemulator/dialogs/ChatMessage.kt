package com.selraria.sudachiemulator.dialogs

// One line of the room's chat, with the time it was written as HH:mm.
class ChatMessage(val username: String, val message: String, val time: String)
