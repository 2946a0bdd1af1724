/*
 * Lets the threshold dialog read and write a button param's "threshold" as a whole percent while
 * the param itself keeps a fraction.
 */
package com.selraria.sudachiemulator.features.settings.ui

import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.settings.model.view.ButtonInputSetting
import com.selraria.sudachiemulator.utils.ParamPackage
import kotlin.math.roundToInt

/** The threshold of an axis bound to a button, in percent, as the threshold dialog edits it. */
class SettingsAdapterOnInputOptionsClickThresholdSetting(
    private val setting: ButtonInputSetting,
    private val param: ParamPackage
) {
    /**
     * A missing key counts as 0.5, read as 50; a stored 0.333 gives 33.3, which rounds to 33.
     */
    fun getInt(): Int = (param.get("threshold", "0.5").toFloat() * 100).roundToInt()

    fun setInt(value: Int) {
        // A value of 75 is stored as "0.75".
        param.set("threshold", (value / 100f).toString())
        // The popup saved the param when it closed, before this dialog opened, so it is saved
        // again here.
        NativeInput.setButtonParam(setting.playerIndex, setting.nativeButton, param)
    }
}
