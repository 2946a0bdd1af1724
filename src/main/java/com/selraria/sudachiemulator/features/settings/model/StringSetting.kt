/*
 * String settings kept in the native config under their enum name. An absent value reads as the
 * default, so WEB_USERNAME reads Player until it is set. reset removes the key.
 */
package com.selraria.sudachiemulator.features.settings.model

import com.selraria.sudachiemulator.NativeLibrary

enum class StringSetting(val defaultValue: String) : AbstractSetting {
    WEB_USERNAME("Player"),

    // Empty means the app's own folder.
    SCREENSHOT_PATH("");

    fun getString(needsGlobal: Boolean = false): String =
        NativeLibrary.getConfig(name) as String? ?: defaultValue

    fun setString(value: String) = NativeLibrary.setConfig(name, value)

    override fun reset() = NativeLibrary.removeConfig(name)
}
