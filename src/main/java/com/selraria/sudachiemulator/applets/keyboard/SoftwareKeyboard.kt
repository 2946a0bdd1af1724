/*
 * Lets the emulated title's text request be answered by an Android dialog. executeNormal parks the
 * calling thread on dataLock while the UI thread shows KeyboardDialogFragment with the request's
 * config, and returns whatever data holds once it is woken.
 */
package com.selraria.sudachiemulator.applets.keyboard

import androidx.core.os.bundleOf
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.applets.keyboard.ui.KeyboardDialogFragment
import java.io.Serializable

// The software keyboard applet: the core asks for text on its own thread, and the dialog wakes it.
object SoftwareKeyboard {
    /**
     * Guards data and is the monitor the core's thread waits on; wait releases it, so whoever
     * stores a result can take it and must hold it to wake the waiter.
     */
    val dataLock = Object()

    // What the running title asks the keyboard to look like.
    class KeyboardConfig : Serializable {
        var ok_text: String? = null
        var header_text: String? = null
        var initial_text: String? = null
        var max_text_length = 0
        var type = 0
        var password_mode = 0
        var enable_return_button = false
    }

    enum class SwkbdResult { Ok, Cancel }

    // What the dialog hands back: its OK stores the text, any other close leaves Cancel.
    class KeyboardData(val result: SwkbdResult, val text: String)

    var data = KeyboardData(SwkbdResult.Cancel, "")

    // Blocks the core's thread until the dialog closes, then returns what it stored.
    fun executeNormal(config: KeyboardConfig): KeyboardData {
        /**
         * With no emulation activity there is nothing to show a dialog on, so the request is
         * answered as a cancel at once, without touching the lock.
         */
        val activity = NativeLibrary.sEmulationActivity.get() ?: return KeyboardData(SwkbdResult.Cancel, "")
        // The lock is held until wait, so the dialog can't wake this side before it waits.
        synchronized(dataLock) {
            // Resetting first keeps a previous call's text from turning up in this call's answer.
            data = KeyboardData(SwkbdResult.Cancel, "")
            activity.runOnUiThread {
                val fragment = KeyboardDialogFragment()
                // KeyboardConfig is Serializable so that it can travel in the fragment's arguments
                // Bundle.
                fragment.arguments = bundleOf("keyboard_config" to config)
                fragment.showNow(activity.supportFragmentManager, "SoftwareKeyboard")
            }
            dataLock.wait()
            return data
        }
    }
}
