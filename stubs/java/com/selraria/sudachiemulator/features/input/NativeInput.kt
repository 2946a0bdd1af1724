// Stand-in for the emulator core's input bridge, which is not rebuilt here: it keeps the input
// params per player and control that the app reads back.
package com.selraria.sudachiemulator.features.input

object NativeInput {
    // Settings and input.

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
