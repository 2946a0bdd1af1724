/*
 * Drives a VideoHost under Robolectric through create, play, pause, mute, seek, progress, three
 * kinds of surface and release, with ShadowMediaPlayer told that a 64-byte temp file lasts 10,000
 * ms. Every command is posted to the controller's handler, so each step is followed by idle() on
 * that handler's looper before anything is asserted. Partway through, the handler is swapped for
 * one that records message codes above 105 with their objects and then forwards to
 * host.handleMessage, which shows the order in which seeks and surfaces were handed off. Release
 * ends the looper's thread and clears the handler.
 */
package com.bykv.vk.openvk.player

import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface
import android.view.SurfaceView
import com.bykv.vk.openvk.video.core.api.PlayerListener
import com.bykv.vk.openvk.video.core.api.surface.SurfaceWrapper
import com.bytedance.sdk.openadsdk.core.video.player.VideoHost
import java.io.File
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MediaControllerTest {

    @Test
    fun playerTasksDriveTheMediaPlayerThroughTheControllersHandler() {
        val media = File.createTempFile("video", ".mp4").apply { writeBytes(ByteArray(64)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.path), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val host = VideoHost()
        val plays = mutableListOf<MediaController>()
        val positions = mutableListOf<Long>()
        val listener = object : PlayerListener {
            override fun onPlay(controller: MediaController) { plays += controller }
            override fun onProgress(controller: MediaController, positionMs: Long, durationMs: Long) { positions += positionMs }
        }
        // A cleared weak reference sits ahead of the real listener, and the later check that
        // onPlay arrived shows that dispatch passes over it.
        MediaController.getListeners(host).add(WeakReference(null))
        host.addListener(listener)

        host.create(media.path, false)
        val looper = MediaController.getHandler(host).looper
        // Drains the controller's looper twice, so messages posted while the first pass runs are
        // also handled before the test asserts.
        fun idle() { repeat(2) { shadowOf(looper).idle() } }
        idle()
        val player = MediaController.getPlayer(host).mediaPlayer
        assertFalse(host.released)
        assertEquals(true, host.isPrepared)

        // Each seek and surface hand-off to the handler is seen before the controller applies it.
        val seen = mutableListOf<Pair<Int, Any>>()
        // Codes at or below 105 are not recorded, and every message still reaches
        // host.handleMessage, so the controller behaves as before.
        MediaController.setHandler(host, Handler(looper) { msg -> if (msg.what > 105) seen += msg.what to msg.obj; host.handleMessage(msg) })
        host.play()
        idle()
        assertEquals(listOf(host), plays)
        assertEquals(206, host.state)
        host.pause()
        host.setMute(true)
        idle()
        assertEquals(207, host.state)
        assertEquals(0f, shadowOf(player).leftVolume)
        assertEquals(0f, shadowOf(player).rightVolume)
        host.setMute(false)
        idle()
        assertEquals(1f, shadowOf(player).leftVolume)
        assertEquals(1f, shadowOf(player).rightVolume)

        host.seekTo(5_000)
        idle()
        // The player now reports 4,800 ms, yet the host keeps reporting 5,000 after the updater
        // runs, and onProgress receives that same 5,000.
        shadowOf(player).setCurrentPosition(4_800)
        MediaController.getHandler(host).post(host.progressUpdater)
        idle()
        assertEquals(5_000L, host.position)
        assertEquals(5_000L, positions.last())

        val texture = SurfaceTexture(1)
        val holder = SurfaceView(RuntimeEnvironment.getApplication()).holder
        val wrapper = SurfaceWrapper(Surface(texture))
        host.setSurface(texture)
        host.setSurface(holder)
        host.setSurface(wrapper)
        idle()
        // Each surface type arrives under its own code, in call order, after the earlier seek's
        // message.
        assertEquals(listOf(106 to 5_000L, 111 to texture, 110 to holder, 107 to wrapper), seen)

        host.release()
        // Waits up to two seconds for the looper thread to end after release, before the handler
        // is checked.
        looper.thread.join(2_000)
        assertNull(MediaController.getHandler(host))
        assertEquals(true, host.released)
        // A seek after release does not bring the handler back.
        host.seekTo(1)
        assertNull(MediaController.getHandler(host))
    }
}
