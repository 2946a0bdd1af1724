// Stand-in for the Pangle ad SDK's video player controller, which is not served: it owns a handler
// thread and an android.media.MediaPlayer behind PlayerState, posts the SDK's player tasks for its
// public calls, and its handler applies the messages those tasks send.
package com.bykv.vk.openvk.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.video.core.api.PlayerListener;
import com.bykv.vk.openvk.video.core.api.surface.SurfaceWrapper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaController implements Handler.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    // Progress is read this often while playback is wanted.
    private static final long PROGRESS_INTERVAL_MS = 200L;

    private volatile Handler handler;
    private volatile PlayerState player;
    private volatile boolean prepared;
    private volatile boolean destroyed;
    volatile boolean playing;
    volatile int state;
    volatile long position;
    volatile boolean released = true;
    volatile boolean muted;
    private String playerTag;
    private final List<WeakReference<PlayerListener>> listeners = new CopyOnWriteArrayList<>();
    // Only a host that reports progress has one.
    protected ProgressUpdater progressUpdater;

    public void addListener(PlayerListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    /** Creates the player, records the start volume and prepares path. */
    public void create(String path, boolean startMuted) {
        post(new PlayerTask(this, 1));
        post(new VolumeTask(this, startMuted, 1));
        Handler handler = this.handler;
        if (handler != null) {
            handler.obtainMessage(102, path).sendToTarget();
        }
    }

    /** Starts playback now if prepared, else once preparing ends. */
    public void play() {
        playing = true;
        post(new PlayerTask(this, 2));
        Handler handler = this.handler;
        if (handler != null && progressUpdater != null) {
            // One progress loop at a time.
            handler.removeCallbacks(progressUpdater);
            handler.removeMessages(100);
            progressUpdater.skipUpdate = false;
            handler.sendEmptyMessage(100);
        }
    }

    public void pause() {
        post(new PlayerTask(this, 6));
    }

    public void stop() {
        post(new PlayerTask(this, 3));
    }

    public void setMute(boolean mute) {
        post(new VolumeTask(this, mute, 0));
    }

    public void seekTo(long positionMs) {
        post(new MessagePoster(this, positionMs, 0));
    }

    public void setSurface(SurfaceTexture texture) {
        post(new CallbackDispatcher(this, 0, texture));
    }

    public void setSurface(SurfaceHolder holder) {
        post(new CallbackDispatcher(this, 10, holder));
    }

    public void setSurface(SurfaceWrapper wrapper) {
        post(new CallbackDispatcher(this, 11, wrapper));
    }

    /** Stops and frees the player, then quits the handler thread; later calls do nothing. */
    public void release() {
        destroyed = true;
        playing = false;
        post(new PlayerTask(this, 4));
        post(new PlayerTask(this, 5));
        post(new PlayerTask(this, 0));
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    private void post(Runnable task) {
        ensureHandler(this);
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(task);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        PlayerState player = this.player;
        Handler handler = this.handler;
        if (msg.what == 100) {
            if (playing && handler != null && progressUpdater != null) {
                handler.postDelayed(progressUpdater, PROGRESS_INTERVAL_MS);
            }
            return true;
        }
        if (player == null) {
            return true;
        }
        MediaPlayer mediaPlayer = player.mediaPlayer;
        try {
            switch (msg.what) {
                case 101:
                    mediaPlayer.stop();
                    prepared = false;
                    playing = false;
                    state = 208;
                    break;
                case 102:
                    mediaPlayer.setDataSource((String) msg.obj);
                    mediaPlayer.prepareAsync();
                    break;
                case 104:
                    mediaPlayer.release();
                    this.player = null;
                    prepared = false;
                    released = true;
                    break;
                case 106:
                    long target = (Long) msg.obj;
                    mediaPlayer.seekTo((int) target);
                    position = target;
                    // A seek back lowers the floor that progress never goes below.
                    if (progressUpdater != null) {
                        progressUpdater.position = target;
                    }
                    break;
                case 107:
                    mediaPlayer.setSurface(((SurfaceWrapper) msg.obj).getSurface());
                    break;
                case 110:
                    mediaPlayer.setDisplay((SurfaceHolder) msg.obj);
                    break;
                case 111:
                    mediaPlayer.setSurface(new Surface((SurfaceTexture) msg.obj));
                    break;
                default:
                    return false;
            }
        } catch (Exception e) {
            state = 200;
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        state = 205;
        PlayerState player = this.player;
        float volume = player != null && player.muted ? 0f : 1f;
        mp.setVolume(volume, volume);
        if (playing) {
            post(new PlayerTask(this, 2));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playing = false;
        state = 209;
        position = mp.getDuration();
        // The end position is told once; the player is not read again.
        if (progressUpdater != null) {
            progressUpdater.skipUpdate = true;
            progressUpdater.run();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        playing = false;
        state = 200;
        return true;
    }

    // Buffering, size, seek completion and info are not used by anything that plays these ads.
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    static synchronized void ensureHandler(MediaController controller) {
        if (controller.handler == null && !controller.destroyed) {
            HandlerThread thread = new HandlerThread("MediaController");
            thread.start();
            controller.handler = new Handler(thread.getLooper(), controller);
        }
    }

    static Handler getHandler(MediaController controller) {
        return controller.handler;
    }

    static void setHandler(MediaController controller, Handler handler) {
        controller.handler = handler;
    }

    static PlayerState getPlayer(MediaController controller) {
        return controller.player;
    }

    static void setPlayer(MediaController controller, PlayerState player) {
        controller.player = player;
    }

    static void setPlayerTag(MediaController controller, String tag) {
        controller.playerTag = tag;
    }

    static void setReleased(MediaController controller, boolean released) {
        controller.released = released;
    }

    static List<WeakReference<PlayerListener>> getListeners(MediaController controller) {
        return controller.listeners;
    }

    static void setState(MediaController controller, int state) {
        controller.state = state;
    }

    static void setPlaying(MediaController controller, boolean playing) {
        controller.playing = playing;
    }

    static void setMuted(MediaController controller, boolean muted) {
        controller.muted = muted;
    }

    static void setPosition(MediaController controller, long position) {
        controller.position = position;
    }

    static void notifyProgress(MediaController controller) {
        PlayerState player = controller.player;
        long duration = player != null ? player.mediaPlayer.getDuration() : 0L;
        for (WeakReference<PlayerListener> reference : controller.listeners) {
            PlayerListener listener = reference.get();
            if (listener != null) {
                listener.onProgress(controller, controller.position, duration);
            }
        }
    }
}
