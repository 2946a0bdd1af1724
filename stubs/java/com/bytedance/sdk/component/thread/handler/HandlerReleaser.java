// Stand-in for the Pangle ad SDK's handler releaser, which is not served: it ends a handler's
// thread once the messages already sent to it are handled.
package com.bytedance.sdk.component.thread.handler;

import android.os.Handler;

public final class HandlerReleaser {

    private static final HandlerReleaser INSTANCE = new HandlerReleaser();

    public static HandlerReleaser getInstance() {
        return INSTANCE;
    }

    public void release(Handler handler) {
        handler.getLooper().quitSafely();
    }
}
