// Stand-in for an AdMob video view's internals, which are not served: it hands a playback time to
// its player on the main thread, where the player keeps it.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import com.bykv.vk.openvk.player.MessagePoster;

public final class zzclf {

    public final Player zza = new Player();

    public void postTime(long timeMs) {
        new Handler(Looper.getMainLooper()).post(new MessagePoster(this, timeMs, 1));
    }

    public static final class Player {

        public long timeMs = -1L;
        public boolean fromUser;

        public void zzu(long timeMs, boolean fromUser) {
            this.timeMs = timeMs;
            this.fromUser = fromUser;
        }
    }
}
