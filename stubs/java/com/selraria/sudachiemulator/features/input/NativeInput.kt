// Stand-in for the emulator core's input bridge, which is not rebuilt here: it keeps the input
// params per player and control that the app reads back.
package com.selraria.sudachiemulator.features.input

import com.selraria.sudachiemulator.utils.ParamPackage

object NativeInput {
    // Settings and input.
    enum class NativeButton { A, B, X, Y, L, R, ZL, ZR, Plus, Minus, DUp, DDown, DLeft, DRight, LStick, RStick, Home, Capture }

    enum class NativeAnalog { LStick, RStick }

    // The params that differ from the defaults, by player and control, as the core writes them.
    private val params = HashMap<Pair<Int, Enum<*>>, String>()

    // By default the triggers are gamepad axes, Home and Capture are unbound and the rest are
    // gamepad buttons.
    fun getButtonParam(playerIndex: Int, button: NativeButton) = ParamPackage(
        params[playerIndex to button] ?: when (button) {
            NativeButton.ZL, NativeButton.ZR -> "engine:gamepad,port:$playerIndex,axis:${button.ordinal},threshold:0.5"
            NativeButton.Home, NativeButton.Capture -> ""
            else -> "engine:gamepad,port:$playerIndex,button:${button.ordinal}"
        }
    )

    fun setButtonParam(playerIndex: Int, button: NativeButton, param: ParamPackage) {
        params[playerIndex to button] = param.serialize()
    }

    fun getStickParam(playerIndex: Int, stick: NativeAnalog) = ParamPackage(
        params[playerIndex to stick]
            ?: "engine:gamepad,port:$playerIndex,axis_x:${stick.ordinal * 2},axis_y:${stick.ordinal * 2 + 1}"
    )

    fun setStickParam(playerIndex: Int, stick: NativeAnalog, param: ParamPackage) {
        params[playerIndex to stick] = param.serialize()
    }

    fun resetParam(playerIndex: Int, control: Enum<*>) {
        params.remove(playerIndex to control)
    }

    // Emulation.

    // The amiibo data that the emulated NFC reader holds, null when no tag is near.
    var nfcTagData: ByteArray? = null
        private set

    fun onReadNfcTag(data: ByteArray) {
        nfcTagData = data
    }

    fun onRemoveNfcTag() {
        nfcTagData = null
    }
}
