/*
 * Receives the Pangle SDK's init result and updates PangleInitHelper's static flags: success sets
 * sInitSuccess and logs the SDK version, while failure clears sInitStarted and logs the code and
 * message.
 */
package com.selraria.sudachiemulator.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class PangleInitCallback implements PAGSdk.PAGInitCallback {
    @Override
    public final void fail(int code, String msg) {
        // Clearing the flag lets a later init() call try again
        PangleInitHelper.sInitStarted = false;
        Log.e("PangleInit", "Pangle init failed code=" + code + " msg=" + msg);
    }

    @Override
    public final void success() {
        PangleInitHelper.sInitSuccess = true;
        Log.i("PangleInit", "Pangle SDK initialized, version=" + PAGSdk.getSDKVersion());
    }
}
