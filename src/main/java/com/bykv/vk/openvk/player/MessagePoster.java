/*
 * Carries an object and a time: classId 0 posts message 106 with the boxed time to a
 * MediaController's handler, and any other id calls zzu with the time and true on the zzclf's zza.
 */
package com.bykv.vk.openvk.player;

import com.google.android.gms.internal.ads.zzclf;

public final class MessagePoster implements Runnable {

    public final int classId;

    public final Object object;
    public final long time;

    public MessagePoster(Object object, long time, int classId) {
        this.classId = classId;
        this.object = object;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (classId) {

            case 0:
                // No ensureHandler call is made here, so when the handler is missing the time is
                // dropped.
                if (MediaController.getHandler((MediaController) this.object) != null) {
                    MediaController.getHandler((MediaController) this.object).obtainMessage(106, Long.valueOf(this.time)).sendToTarget();
                }
                return;

            default:
                ((zzclf) this.object).zza.zzu(this.time, true);
        }
    }
}
