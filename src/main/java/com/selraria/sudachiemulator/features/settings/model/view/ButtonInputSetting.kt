/*
 * An input row for one button of one player. Clearing it calls NativeInput.resetParam with that
 * player and button.
 */
package com.selraria.sudachiemulator.features.settings.model.view

import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.input.NativeInput.NativeButton

class ButtonInputSetting(playerIndex: Int, val nativeButton: NativeButton, title: String) :
    InputSetting(playerIndex, { NativeInput.resetParam(playerIndex, nativeButton) }, title)
