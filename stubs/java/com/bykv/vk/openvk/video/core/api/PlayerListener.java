// Stand-in for the Pangle ad SDK's player listener, which is not served: what the SDK's views are
// told by the player.
package com.bykv.vk.openvk.video.core.api;

import com.bykv.vk.openvk.player.MediaController;

public interface PlayerListener {

    void onPlay(MediaController controller);

    default void onProgress(MediaController controller, long positionMs, long durationMs) {
    }
}
