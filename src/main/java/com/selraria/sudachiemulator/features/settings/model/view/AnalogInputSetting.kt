/*
 * An input row for one direction of one player's stick. Its reset passes only the player and the
 * stick, not the direction, to NativeInput.resetParam.
 */
package com.selraria.sudachiemulator.features.settings.model.view

import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.input.NativeInput.NativeAnalog

/** One direction of a stick; the first two directions move along the Y axis, the last two X. */
class AnalogInputSetting(
    playerIndex: Int,
    val nativeAnalog: NativeAnalog,
    val analogDirection: AnalogDirection,
    title: String
) : InputSetting(playerIndex, { NativeInput.resetParam(playerIndex, nativeAnalog) }, title) {
    enum class AnalogDirection { Up, Down, Left, Right }
}
