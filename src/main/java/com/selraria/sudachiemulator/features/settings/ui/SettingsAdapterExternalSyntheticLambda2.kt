/*
 * Menu action for a stick direction row that flips one invert flag in the stick param, leaving the
 * save to the popup's dismiss listener.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.view.MenuItem
import com.selraria.sudachiemulator.features.settings.model.view.AnalogInputSetting
import com.selraria.sudachiemulator.utils.ParamPackage

/** Inverts the stick axis that the row's direction moves along; "-" means inverted. */
class SettingsAdapterExternalSyntheticLambda2(
    private val setting: AnalogInputSetting,
    private val param: ParamPackage
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Direction ordinals 0 and 1 map to invert_y, all others to invert_x.
        val key = if (setting.analogDirection.ordinal < 2) "invert_y" else "invert_x"
        // A missing key counts as "+", so the first flip writes "-".
        param.set(key, if (param.get(key, "+") == "-") "+" else "-")
        return true
    }
}
