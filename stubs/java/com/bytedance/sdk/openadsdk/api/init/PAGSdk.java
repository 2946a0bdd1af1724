// Stand-in for Pangle's SDK entry (not rebuilt): init with an app id succeeds at once.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public final class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (config.getAppId().isEmpty()) callback.fail(4000, "No app id");
        else callback.success();
    }

    /**
     * Pangle's reports its own SDK version; this returns one fixed text.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}
