/*
 * Writes through android.util.Log at debug or error level with a fixed tag, so one tag filter in
 * Logcat shows them all.
 */
package com.selraria.sudachiemulator.utils

// The app's own log lines, under one tag.
object Log {
    private const val TAG = "Sudachi"

    fun debug(message: String) {
        android.util.Log.d(TAG, message)
    }

    fun error(message: String) {
        android.util.Log.e(TAG, message)
    }
}
