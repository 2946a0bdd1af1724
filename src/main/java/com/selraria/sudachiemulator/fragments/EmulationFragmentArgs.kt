/*
 * Rebuilds the emulation screen's navigation arguments from a Bundle: an optional Game plus two
 * boolean flags. Each value falls back to null or false when its key is absent.
 */
package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selraria.sudachiemulator.model.Game
import java.io.Serializable

data class EmulationFragmentArgs(
    @JvmField
    val game: Game?,
    @JvmField
    val custom: Boolean,
    @JvmField
    val overlayGamelessEditMode: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmulationFragmentArgs {
            // Uses this class's loader, so the Game stored in the bundle can be unmarshalled.
            bundle.classLoader = EmulationFragmentArgs::class.java.classLoader
            var game: Game? = null
            if (bundle.containsKey("game")) {
                game =
                    if (Parcelable::class.java.isAssignableFrom(Game::class.java)) {
                        bundle.get("game") as Game?
                    } else if (Serializable::class.java.isAssignableFrom(Game::class.java)) {
                        bundle.get("game") as Game?
                    } else {
                        throw UnsupportedOperationException(
                            "${Game::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum.")
                    }
            }
            // A missing key gives false rather than failing.
            val custom = if (bundle.containsKey("custom")) bundle.getBoolean("custom") else false
            val overlayGamelessEditMode =
                if (bundle.containsKey("overlayGamelessEditMode"))
                    bundle.getBoolean("overlayGamelessEditMode")
                else false
            return EmulationFragmentArgs(game, custom, overlayGamelessEditMode)
        }
    }
}
