// Stand-in for Play services' app set ID store, which is not served here: it keeps this app's app
// set ID in its own SharedPreferences, and each use pushes the ID's expiry further.
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.bykv.vk.openvk.player.CallbackDispatcher;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdStore {

    public final Context context;

    public AppSetIdStore(Context context) {
        this.context = context;
    }

    public TaskCompletionSource<AppSetIdInfo> getAppSetIdInfo() {
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        new CallbackDispatcher(source, 14, this).run();
        return source;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    public static void updateLastUsedTime(Context context) throws zzk {
        if (!getPreferences(context).edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
            throw new zzk("Failed to store the app set ID last used time.");
        }
    }
}
