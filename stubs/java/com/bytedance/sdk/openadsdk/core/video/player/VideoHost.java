// Stand-in for the Pangle ad SDK's video host, which is not served: the player controller that an
// ad's video view creates, which also reports the playback progress to its listeners.
package com.bytedance.sdk.openadsdk.core.video.player;

import com.bykv.vk.openvk.player.MediaController;
import com.bykv.vk.openvk.player.ProgressUpdater;

public class VideoHost extends MediaController {

    public VideoHost() {
        progressUpdater = new ProgressUpdater(this);
    }
}
