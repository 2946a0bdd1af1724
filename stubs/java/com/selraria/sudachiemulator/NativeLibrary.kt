// Stand-in for the emulator core's native library, which is not rebuilt here: it keeps the state
// that the app reads back and finds what it is asked for in the files it is given.
package com.selraria.sudachiemulator

object NativeLibrary {
    // Emulation.

    // Games.
    // The core reads a title from the game's own metadata; this stand-in takes the file's name
    // without its extension.
    fun getTitle(path: String): String =
        android.net.Uri.decode(path).substringAfterLast('/').substringBeforeLast('.')

    // Settings and input.
    // The core's config by setting name; a name that is missing reads as the setting's default.
    private val config = HashMap<String, Any>()

    fun getConfig(key: String): Any? = config[key]

    fun setConfig(key: String, value: Any) {
        config[key] = value
    }

    fun removeConfig(key: String) {
        config.remove(key)
    }

    // Installables and applets.

    // Profiles and add-ons.

    // Netplay.
}
