/*
 * Forwards the platform's tag-removed callback to NativeInput.onRemoveNfcTag, so native input
 * learns that the NFC tag has left.
 */
package com.selraria.sudachiemulator.utils

import android.nfc.NfcAdapter

import com.selraria.sudachiemulator.features.input.NativeInput

class NfcReaderTagRemovedListener : NfcAdapter.OnTagRemovedListener {
    override fun onTagRemoved() {
        NativeInput.onRemoveNfcTag()
    }
}
