/*
 * Carries a join request's room, username, password and lobby dialog, so that the blocking
 * netPlayJoinRoom call can run on a worker thread. The result goes back to the main looper as an
 * IntArgumentRunnable. Only a result of 0 makes that runnable open the chat.
 */
package com.selraria.sudachiemulator.dialogs;

import android.os.Handler;
import android.os.Looper;

import com.selraria.sudachiemulator.network.NetPlayManager;

// Kind 3 joins a lobby room on its own thread and hands the result to the lobby.
public final class JoinRoomRunnable implements Runnable {
    public final Object room;
    public final Object username;
    public final Object password;
    public final Object dialog;
    public final int kind;

    public JoinRoomRunnable(Object room, Object username, Object password, Object dialog, int kind) {
        this.room = room;
        this.username = username;
        this.password = password;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            int result = NetPlayManager.INSTANCE.netPlayJoinRoom(
                    (NetPlayManager.RoomInfo) room, (String) username, (String) password);
            // The dialog work must happen on the main thread, so the result is posted there
            // instead of being handled here.
            new Handler(Looper.getMainLooper()).post(new IntArgumentRunnable(result, (ChatDialog) dialog));
        }
    }
}
