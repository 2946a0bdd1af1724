/*
 * Dismiss listener for a stick direction row: every menu change made while the popup was open is
 * saved in one call for the row's player and stick when it closes.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.widget.PopupMenu
import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.settings.model.view.AnalogInputSetting
import com.selraria.sudachiemulator.utils.ParamPackage

/** Saves a stick's param when its input options close. */
class SettingsAdapterExternalSyntheticLambda6(
    private val setting: AnalogInputSetting,
    private val param: ParamPackage,
    private val adapter: SettingsAdapter
) : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu) {
        NativeInput.setStickParam(setting.playerIndex, setting.nativeAnalog, param)
        // Every direction row of the stick shows this param.
        adapter.notifyDataSetChanged()
    }
}
