package com.selraria.sudachiemulator.applets.web

import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.utils.Log

/**
 * Opens URLs in an external web browser.
 */
@Keep
object WebBrowser {
    /**
     * Opens [url] in an external browser on the emulation activity's UI thread.
     */
    @JvmStatic
    fun openExternal(url: String) {
        // Does nothing when no emulation activity is held.
        val emulationActivity = NativeLibrary.sEmulationActivity.get() ?: return
        
        emulationActivity.runOnUiThread {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    // The browser opens in its own task rather than on top of the emulation
                    // activity's task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                emulationActivity.startActivity(intent)
            } catch (e: Exception) {
                Log.error("WebBrowser failed to launch $url: ${e.message}")
            }
        }
    }
}
