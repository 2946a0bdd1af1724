/*
 * Reads typed objects from Bundles and Intent extras under fixed keys. Each getter passes the
 * expected class to the platform, and returns null when the key has no entry.
 */
package com.selraria.sudachiemulator.utils

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle

import com.selraria.sudachiemulator.applets.keyboard.SoftwareKeyboard
import com.selraria.sudachiemulator.model.Game
import com.selraria.sudachiemulator.model.GameDir
import com.selraria.sudachiemulator.model.License

import java.io.Serializable

/**
 * Typed accessors for values stored in bundles and intent extras.
 */
object NfcReaderApiHelper {
    /**
     * The declared result is plain Serializable, so callers must cast it back to KeyboardConfig.
     */
    fun getKeyboardConfig(bundle: Bundle): Serializable? {
        return bundle.getSerializable(
            "keyboard_config",
            SoftwareKeyboard.KeyboardConfig::class.java
        )
    }

    /**
     * The platform key NfcAdapter.EXTRA_TAG is the extra under which NFC dispatch delivers a
     * discovered Tag.
     */
    fun getNfcTag(intent: Intent): Tag? =
        intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG, Tag::class.java)

    fun getGameDir(bundle: Bundle): GameDir? =
        bundle.getParcelable("GameDir", GameDir::class.java)

    fun getGame(bundle: Bundle): Game? =
        bundle.getParcelable("Game", Game::class.java)

    fun getLicense(bundle: Bundle): License? =
        bundle.getParcelable("License", License::class.java)
}
