/*
 * Opens a dialog with a slider from 0 to 100 in whole steps, which starts at the threshold
 * wrapper's percentage. OK writes the slider value back through the wrapper, which stores it in
 * the param and saves it, then redraws the row; cancel changes nothing.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.view.MenuItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.selraria.sudachiemulator.R

/** Opens the threshold dialog of an axis bound to a button. */
class SettingsAdapterExternalSyntheticLambda12(
    private val adapter: SettingsAdapter,
    private val thresholdSetting: SettingsAdapterOnInputOptionsClickThresholdSetting,
    private val position: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val slider = Slider(adapter.context)
        slider.valueTo = 100f
        slider.stepSize = 1f
        // getInt returns a whole percent, so the start value sits on the slider's 1-step grid; a
        // threshold of 0.5 starts the slider at 50.
        slider.value = thresholdSetting.getInt().toFloat()
        MaterialAlertDialogBuilder(adapter.context)
            .setTitle(R.string.settings_set_threshold)
            .setView(slider)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                thresholdSetting.setInt(slider.value.toInt())
                adapter.notifyItemChanged(position)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // Returning true marks the menu click as handled.
        return true
    }
}
