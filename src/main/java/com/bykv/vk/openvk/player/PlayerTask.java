/*
 * Performs one player operation on a MediaController, chosen by classId: release its handler,
 * create and wire a PlayerState, start playback and notify listeners, send handler message 101 or
 * 104, or pause. All controller state is read and written through MediaController's static
 * accessors, and exceptions thrown by the player are caught, so a failing step leaves the rest of
 * the state as it was without reporting anything.
 */
package com.bykv.vk.openvk.player;

import com.bykv.vk.openvk.video.core.api.PlayerListener;
import com.bytedance.sdk.component.thread.handler.HandlerReleaser;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * 播放器相关异步任务
 */
public final class PlayerTask implements Runnable {

    //  执行的是哪个任务
    public final int classId;

    public final MediaController controller;

    /**
     * The task argument is stored as classId.
     */
    public PlayerTask(MediaController controller, int task) {
        this.classId = task;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.classId) {

            // 销毁Handler
            case 0:
                // Both the handler and its looper must be present; if release throws, setHandler
                // is skipped and the handler reference stays set.
                if (MediaController.getHandler(this.controller) != null && MediaController.getHandler(this.controller).getLooper() != null) {
                    try {
                        HandlerReleaser.getInstance().release((MediaController.getHandler(this.controller)));
                        // Clearing the handler makes later tasks in this file skip their message
                        // sends.
                        MediaController.setHandler(this.controller, null);
                    } catch (Throwable ignored) {
                    }
                }

                return;

            // 创建播放器并设置监听
            case 1:
                // A player is only created when none exists, so running this again keeps the
                // current player.
                if (MediaController.getPlayer(this.controller) == null) {
                    try {
                        MediaController.setPlayer(this.controller, new PlayerState());
                    } catch (Throwable throwable) {
                        throwable.getMessage();
                    }
                    // If the PlayerState constructor threw, the player is still null and none of
                    // the wiring below happens.
                    if (MediaController.getPlayer(this.controller) != null) {
                        MediaController.getPlayer(this.controller);
                        MediaController.setPlayerTag(this.controller, "0");
                        ((PlayerState) MediaController.getPlayer(this.controller)).onPreparedListener = this.controller;
                        ((PlayerState) MediaController.getPlayer(this.controller)).onCompletionListener = this.controller;
                        ((PlayerState) MediaController.getPlayer(this.controller)).onBufferingUpdateListener = this.controller;
                        ((PlayerState) MediaController.getPlayer(this.controller)).onVideoSizeChangedListener = this.controller;
                        ((PlayerState) MediaController.getPlayer(this.controller)).onSeekCompleteListener = this.controller;
                        ((PlayerState) MediaController.getPlayer(this.controller)).onErrorListener = this.controller;
                        ((PlayerState) MediaController.getPlayer(this.controller)).onInfoListener = this.controller;

                        // Looping is turned off; a failure here is ignored and the player is still
                        // marked as not released.
                        try {
                            ((PlayerState) MediaController.getPlayer(this.controller)).mediaPlayer.setLooping(false);
                        } catch (Throwable ignored) {
                        }
                        // The released flag is cleared only once a player exists.
                        MediaController.setReleased(this.controller, false);
                    }
                }

                return;

            case 2:
                // Playback starts only when the controller is prepared and has a player; otherwise
                // the task does nothing.
                if (this.controller.isPrepared() && MediaController.getPlayer(this.controller) != null) {
                    try {

                        // 开始播放
                        ((PlayerState) MediaController.getPlayer(this.controller)).mediaPlayer.start();

                        // onPlay
                        Iterator<WeakReference<PlayerListener>> iterator = MediaController.getListeners(this.controller).iterator();

                        while (iterator.hasNext()) {

                            Object reference = iterator.next();
                            // Listeners are held weakly; null references and collected listeners
                            // are skipped but stay in the list.
                            if (reference == null || ((WeakReference)reference).get() == null) {
                                continue;
                            }

                            ((PlayerListener) ((WeakReference) reference).get()).onPlay(this.controller);
                        }

                        // State 206 is set only after start and every onPlay call return normally;
                        // an exception from either skips it.
                        MediaController.setState(this.controller, 206);
                    } catch (Throwable throwable) {
                        throwable.getMessage();
                    }
                }

                return;
            // Cases 3 and 4 both send message 101 and do nothing without a handler.
            case 3:
                if (MediaController.getHandler(this.controller) != null) {
                    MediaController.getHandler(this.controller).sendEmptyMessage(101);
                }
                return;
            case 4:
                if (MediaController.getHandler(this.controller) != null) {
                    MediaController.getHandler(this.controller).sendEmptyMessage(101);
                }

                return;
            case 5:
                if (MediaController.getHandler(this.controller) != null) {
                    MediaController.getHandler(this.controller).sendEmptyMessage(104);
                }
                return;
            // Any id not listed, such as 6, pauses. With no player, reading mediaPlayer throws a
            // NullPointerException that is caught, so neither the state nor the playing flag
            // changes.
            default:
                try {
                    ((PlayerState) MediaController.getPlayer(this.controller)).mediaPlayer.pause();
                    MediaController.setState(this.controller, 207);
                    MediaController.setPlaying(this.controller, false);
                } catch (Throwable ignored) {
                }
        }
    }
}
