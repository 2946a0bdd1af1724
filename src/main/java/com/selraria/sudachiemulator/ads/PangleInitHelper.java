/*
 * Starts the Pangle SDK with the app ID from remote config, passing the application context, the
 * launcher icon, debug logging off and multi-process support off. A call is skipped while
 * sInitStarted is true, and the flag stays true after a success; PangleInitCallback clears it on
 * failure.
 */
package com.selraria.sudachiemulator.ads;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.selraria.sudachiemulator.R;
import com.selraria.sudachiemulator.data.RemoteConfigManager;

public abstract class PangleInitHelper
{
    public static boolean sInitStarted = false;
    public static boolean sInitSuccess = false;

    public static void init(Context context)
    {
        if (sInitStarted) return;

        String appId = RemoteConfigManager.getInstance(context).getConfig().getAdIds().pangleAppId;
        if (appId == null || appId.isEmpty())
        {
            Log.w("PangleInit", "No Pangle app ID in remote config — skipping init");
            return;
        }

        // Set only once an app ID exists, so a missing ID leaves later calls free to retry.
        sInitStarted = true;

        PAGSdk.init(context.getApplicationContext(),
                new PAGConfig.Builder()
                        .appId(appId)
                        .appIcon(R.mipmap.ic_launcher)
                        .debugLog(false)
                        .supportMultiProcess(false)
                        .build(),
                new PangleInitCallback());
    }
}
