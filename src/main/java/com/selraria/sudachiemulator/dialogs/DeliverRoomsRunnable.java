/*
 * Wraps a room list and its LobbyBrowserRoomList so the delivery can be posted as a Runnable.
 */
package com.selraria.sudachiemulator.dialogs;

// Kind 17 hands the lobby's fetched rooms to their receiver on the main thread.
public final class DeliverRoomsRunnable implements Runnable {
    public final Object roomList;
    public final int kind;
    public final Object rooms;

    public DeliverRoomsRunnable(Object roomList, int kind, Object rooms) {
        this.roomList = roomList;
        this.kind = kind;
        this.rooms = rooms;
    }

    @Override
    public void run() {
        // Any other kind does nothing, and roomList is cast only inside this branch.
        if (kind == 17) {
            ((LobbyBrowserRoomList) roomList).getReceiver().invoke(rooms);
        }
    }
}
