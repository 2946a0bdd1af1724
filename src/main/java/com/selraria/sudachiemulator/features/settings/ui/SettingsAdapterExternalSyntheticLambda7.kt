/*
 * Menu action for a button row that writes the negation of the option's captured value into the
 * param.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.view.MenuItem
import com.selraria.sudachiemulator.utils.ParamPackage

/**
 * Flips one option of a button's param: 0 and 2 invert the button, 1 inverts the axis ("-" means
 * inverted), 3 and 4 toggle, 5 is turbo. The popup saves the param when it closes.
 */
class SettingsAdapterExternalSyntheticLambda7(
    private val param: ParamPackage,
    private val current: Boolean,
    private val kind: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0, 2 -> param.set("inverted", !current)
            // This option is a string, not a boolean: current true writes "+" and false writes
            // "-".
            1 -> param.set("invert", if (current) "+" else "-")
            3, 4 -> param.set("toggle", !current)
            else -> param.set("turbo", !current)
        }
        return true
    }
}
