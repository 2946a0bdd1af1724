package com.ironsource;

import android.os.Handler;
import android.os.Looper;

import com.selraria.sudachiemulator.dialogs.ChatDialog;
import com.selraria.sudachiemulator.dialogs.LobbyBrowserLambda10;
import com.selraria.sudachiemulator.network.NetPlayManager;

// In this app, kind 3 joins a lobby room on its own thread and hands the result to the lobby.
public final class Ba$$ExternalSyntheticLambda0 implements Runnable {
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;
    public final Object f$3;
    public final int f$4;

    public Ba$$ExternalSyntheticLambda0(Object f$0, Object f$1, Object f$2, Object f$3, int f$4) {
        this.f$0 = f$0;
        this.f$1 = f$1;
        this.f$2 = f$2;
        this.f$3 = f$3;
        this.f$4 = f$4;
    }

    @Override
    public void run() {
        if (f$4 == 3) {
            int result = NetPlayManager.INSTANCE.netPlayJoinRoom(
                    (NetPlayManager.RoomInfo) f$0, (String) f$1, (String) f$2);
            new Handler(Looper.getMainLooper()).post(new LobbyBrowserLambda10(result, (ChatDialog) f$3));
        }
    }
}
