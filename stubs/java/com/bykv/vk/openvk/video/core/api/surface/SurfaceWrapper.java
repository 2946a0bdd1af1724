// Stand-in for the Pangle ad SDK's surface wrapper, which is not served: a surface the SDK's video
// view draws into.
package com.bykv.vk.openvk.video.core.api.surface;

import android.view.Surface;

public class SurfaceWrapper {

    private final Surface surface;

    public SurfaceWrapper(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }
}
