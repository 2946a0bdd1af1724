package com.selraria.sudachiemulator.applets.keyboard

import android.widget.EditText
import androidx.core.os.bundleOf
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.applets.keyboard.ui.KeyboardDialogFragment
import java.io.Serializable

// The software keyboard applet: the core asks for text on its own thread, and the dialog wakes it.
object SoftwareKeyboard {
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

    // Blocks the core's thread until the dialog closes, then returns the text in its field.
    fun executeNormal(config: KeyboardConfig): String {
        val activity = NativeLibrary.sEmulationActivity.get() ?: return ""
        var input: EditText? = null
        // The lock is held until wait, so the dialog can't wake this side before it waits.
        synchronized(dataLock) {
            activity.runOnUiThread {
                val fragment = KeyboardDialogFragment()
                fragment.arguments = bundleOf("keyboard_config" to config)
                fragment.showNow(activity.supportFragmentManager, "SoftwareKeyboard")
                input = fragment.requireDialog().findViewById(R.id.input)
            }
            dataLock.wait()
        }
        return input?.text?.toString() ?: ""
    }
}
