// Stand-in for the Pangle ad SDK's event reporter, which is not served: it logs the ad events it is
// told of instead of sending them.
package com.bytedance.sdk.openadsdk.core.uq;

import android.util.Log;

import com.bytedance.sdk.openadsdk.core.model.wp;

public final class uq {

    public void reportClose(wp material) {
        Log.d("TTAdEvent", "Landing page closed: " + material.url);
    }
}
