/*
 * Boolean settings kept in the native config under their enum name. A read falls back to
 * defaultValue when the config gives null. reset removes the key, so the default applies again.
 */
package com.selraria.sudachiemulator.features.settings.model

import com.selraria.sudachiemulator.NativeLibrary

enum class BooleanSetting(val defaultValue: Boolean) : AbstractSetting {
    GPU_UNSWIZZLE_ENABLED(false),
    INVERT_CONFIRM_BACK_CONTROLLER_BUTTONS(false);

    // The core keeps a single config, so the global value is also the one a game sees.
    fun getBoolean(needsGlobal: Boolean = false): Boolean =
        NativeLibrary.getConfig(name) as Boolean? ?: defaultValue

    fun setBoolean(value: Boolean) = NativeLibrary.setConfig(name, value)

    override fun reset() = NativeLibrary.removeConfig(name)
}
