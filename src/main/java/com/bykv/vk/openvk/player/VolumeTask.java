/*
 * Applies a mute flag to a MediaController's player: classId 0 records it on the controller and
 * sets the player's volume, while any other id only sets the flag on the PlayerState.
 */
package com.bykv.vk.openvk.player;

import android.media.MediaPlayer;

/**
 * 播放器相关异步任务
 */
public final class VolumeTask implements Runnable {

    public final int classId;

    public final boolean mute;
    public final MediaController controller;

    public VolumeTask(MediaController controller, boolean mute, int task) {
        this.classId = task;
        this.controller = controller;
        this.mute = mute;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            // Any id other than 0 lands here and only sets the muted field, without changing the
            // volume.
            default:
                if (MediaController.getPlayer(this.controller) != null) {
                    ((PlayerState) MediaController.getPlayer(this.controller)).muted = this.mute;
                    return;
                }

                return;
            case 0:
                boolean mute = this.mute;
                MediaController controller = this.controller;
                // Nothing happens once the controller is destroyed or has no player.
                if (!controller.isDestroyed() && MediaController.getPlayer(controller) != null) {
                    try {
                        // The controller's muted flag changes before the volume, so if setVolume
                        // throws the flag already reflects the request.
                        MediaController.setMuted(controller, mute);
                        MediaPlayer mediaPlayer = ((PlayerState) MediaController.getPlayer(controller)).mediaPlayer;
                        if (mediaPlayer != null) {
                            // Mute sets both channels to 0, and unmute sets both to 1 rather than
                            // restoring an earlier level.
                            if (mute) {
                                mediaPlayer.setVolume(0.0F, 0.0F);
                            } else {
                                mediaPlayer.setVolume(1.0F, 1.0F);
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
        }
    }
}
