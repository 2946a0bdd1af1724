// Stand-in for androidx.browser's wrapper of the app's custom tabs callback, which is not on the
// class path: the browser reports on a binder thread, so each report is handed on to the main thread.
package androidx.browser.customtabs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bykv.vk.openvk.player.CallbackDispatcher;

/**
 * Only the message-channel report is forwarded here; the library's wrapper also forwards
 * navigation events and the other callbacks.
 */
public class CustomTabsClient$2 {

    public final CustomTabsCallback val$callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CustomTabsClient$2(CustomTabsCallback callback) {
        this.val$callback = callback;
    }

    public void onMessageChannelReady(Bundle extras) {
        handler.post(new CallbackDispatcher(this, 1, extras));
    }
}
