/*
 * Dismiss listener that hands the edited param to NativeInput for the row's player and input, then
 * redraws that row.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.widget.PopupMenu
import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.settings.model.view.ButtonInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.InputSetting
import com.selraria.sudachiemulator.features.settings.model.view.ModifierInputSetting
import com.selraria.sudachiemulator.utils.ParamPackage

/**
 * Saves the param when the input options close: a button's own param (isButton 1) or the stick
 * param that holds a modifier (0).
 */
class SettingsAdapterExternalSyntheticLambda5(
    private val setting: InputSetting,
    private val param: ParamPackage,
    private val adapter: SettingsAdapter,
    private val position: Int,
    private val isButton: Int
) : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu) {
        // isButton must match the setting: 1 needs a ButtonInputSetting and any other value a
        // ModifierInputSetting, or the cast throws.
        if (isButton == 1) {
            NativeInput.setButtonParam(setting.playerIndex, (setting as ButtonInputSetting).nativeButton, param)
        } else {
            NativeInput.setStickParam(setting.playerIndex, (setting as ModifierInputSetting).nativeAnalog, param)
        }
        // The row's summary is read back from NativeInput, so the redraw comes after the save.
        adapter.notifyItemChanged(position)
    }
}
