/*
 * Integer settings kept in the native config under their enum name. A null read falls back to
 * defaultValue, and reset removes the key.
 */
package com.selraria.sudachiemulator.features.settings.model

import com.selraria.sudachiemulator.NativeLibrary

enum class IntSetting(val defaultValue: Int) : AbstractSetting {
    // The GPU unswizzle defaults are the fourth entry of each value array.
    GPU_UNSWIZZLE_TEXTURE_SIZE(512),
    GPU_UNSWIZZLE_STREAM_SIZE(32),
    GPU_UNSWIZZLE_CHUNK_SIZE(128),
    AUDIO_VOLUME(100),
    SPEED_LIMIT(100),

    // An index into the scaling filter names.
    SCALING_FILTER(1),

    // Seconds since the epoch.
    CUSTOM_RTC(0);

    /**
     * For example, SPEED_LIMIT reads 100 until setInt stores another value.
     */
    fun getInt(needsGlobal: Boolean = false): Int = NativeLibrary.getConfig(name) as Int? ?: defaultValue

    fun setInt(value: Int) = NativeLibrary.setConfig(name, value)

    override fun reset() = NativeLibrary.removeConfig(name)
}
