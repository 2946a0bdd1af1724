package com.selraria.sudachiemulator.dialogs

// Carries the lobby's fetched rooms back to the receiver that the refresh gave.
class LobbyBrowserRoomList(val receiver: (Any?) -> Unit)
