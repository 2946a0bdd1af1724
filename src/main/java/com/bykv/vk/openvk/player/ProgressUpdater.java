/*
 * Records the player's position for a VideoHost, notifies progress, and queues handler message 100
 * with no delay so the handler can schedule the next update.
 */
package com.bykv.vk.openvk.player;

import com.bytedance.sdk.openadsdk.core.video.player.VideoHost;

/**
 * 播放进度更新任务
 */
public final class ProgressUpdater implements Runnable {

    /**
     * When set, the stored position is left as is, but progress is still notified.
     */
    public boolean skipUpdate;
    /**
     * Acts as a floor: with position 5000 and a player reporting 4800, 5000 is stored.
     */
    public long position;
    public final VideoHost host;

    public ProgressUpdater(VideoHost host) {
        this.host = host;
    }

    @Override
    public final void run() {

        // 视频播放进度统计
        VideoHost host = this.host;
        if (MediaController.getPlayer(host) != null) {
            try {

                // 更新进度
                if (!skipUpdate) {
                    PlayerState player = (PlayerState) MediaController.getPlayer(host);
                    long current = 0L;
                    try {
                        // If reading the position throws, current stays 0 and the stored value
                        // becomes position.
                        current = player.mediaPlayer.getCurrentPosition();
                    } catch (Throwable ignored) {
                    }
                    MediaController.setPosition(host, Math.max(this.position, current));
                }
                MediaController.notifyProgress(host);
            } catch (Throwable e) {
                e.toString();
            }
        }

        // Message 100 is sent even when there is no player, as long as a handler exists.
        if (MediaController.getHandler(host) != null) {
            MediaController.getHandler(host).sendEmptyMessageDelayed(100, 0L);
        }
    }
}
