/*
 * Menu action for a stick's modifier row that edits one flag of the modifier param.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.view.MenuItem
import com.selraria.sudachiemulator.utils.ParamPackage

/**
 * Flips the modifier's invert (kind 0) or toggle (kind 1) flag and writes the modifier back into
 * the stick's param, which the popup saves when it closes.
 */
class SettingsAdapterExternalSyntheticLambda3(
    private val modifierParam: ParamPackage,
    private val current: Boolean,
    private val stickParam: ParamPackage,
    private val kind: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The new value negates current, captured when the menu was built, not a fresh read of the
        // param; kind 1 with current false sets toggle to true.
        modifierParam.set(if (kind == 0) "inverted" else "toggle", !current)
        // Without this write the edit would stay in modifierParam alone, which nothing saves.
        stickParam.set("modifier", modifierParam.serialize())
        return true
    }
}
