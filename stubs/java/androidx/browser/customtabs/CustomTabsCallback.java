// Stand-in for androidx.browser's custom tabs callback, which is not on the class path: what the
// browser tells the app; each call does nothing unless the app overrides it.
package androidx.browser.customtabs;

import android.os.Bundle;

/**
 * Only onMessageChannelReady exists here; androidx.browser's class also has onNavigationEvent and
 * other callbacks, each empty by default.
 */
public class CustomTabsCallback {

    public void onMessageChannelReady(Bundle extras) {
    }
}
