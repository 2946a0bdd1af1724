package com.ironsource.sdk.controller;

import com.selraria.sudachiemulator.dialogs.LobbyBrowserRoomList;

// In this app, kind 17 hands the lobby's fetched rooms to their receiver on the main thread.
public final class v$$ExternalSyntheticLambda0 implements Runnable {
    public final Object f$0;
    public final int f$1;
    public final Object f$2;

    public v$$ExternalSyntheticLambda0(Object f$0, int f$1, Object f$2) {
        this.f$0 = f$0;
        this.f$1 = f$1;
        this.f$2 = f$2;
    }

    @Override
    public void run() {
        if (f$1 == 17) {
            ((LobbyBrowserRoomList) f$0).getReceiver().invoke(f$2);
        }
    }
}
