/*
 * Builds the settings screen as one flat list of rows: named settings, then player 1's controller
 * bindings, all shown through a single adapter. Dialogs and other parts of the screen talk back to
 * it only through flags in the activity-scoped SettingsViewModel, which it observes for as long as
 * its view lives. Each flag is handled once: a dialog sets it, the observer puts it back to its
 * neutral value and then acts on the adapter.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.features.input.NativeInput.NativeAnalog
import com.selraria.sudachiemulator.features.input.NativeInput.NativeButton
import com.selraria.sudachiemulator.features.settings.model.BooleanSetting
import com.selraria.sudachiemulator.features.settings.model.IntSetting
import com.selraria.sudachiemulator.features.settings.model.StringSetting
import com.selraria.sudachiemulator.features.settings.model.view.AnalogInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.AnalogInputSetting.AnalogDirection
import com.selraria.sudachiemulator.features.settings.model.view.ButtonInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.DateTimeSetting
import com.selraria.sudachiemulator.features.settings.model.view.GpuUnswizzleSetting
import com.selraria.sudachiemulator.features.settings.model.view.ModifierInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.PathSetting
import com.selraria.sudachiemulator.features.settings.model.view.SettingsItem
import com.selraria.sudachiemulator.features.settings.model.view.SliderSetting
import com.selraria.sudachiemulator.features.settings.model.view.SpinBoxSetting
import com.selraria.sudachiemulator.features.settings.model.view.StringInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.SwitchSetting

class SettingsFragment : Fragment(R.layout.fragment_settings) {
    /**
     * Scoped to the activity, so dialogs shown from this screen get the same instance and its
     * state survives this fragment's view.
     */
    val settingsViewModel: SettingsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fresh adapter is made with each view, so a row's state lives in the settings and
        // native input, not in the adapter.
        val adapter = SettingsAdapter(this, requireContext())
        // The list is filled before the adapter is attached, since the adapter reads it directly
        // and is not told of later changes.
        adapter.settings = settingsList()
        view.findViewById<RecyclerView>(R.id.list_settings).adapter = adapter
        view.findViewById<MaterialToolbar>(R.id.toolbar_settings)
            .setNavigationOnClickListener(SingleArgClickListener(12, this))

        // The view model outlives this screen, so each flag is put back once it is handled.
        settingsViewModel._shouldNavigateBack.observe(viewLifecycleOwner) {
            if (it) {
                // Cleared before the pop, because LiveData replays its last value to each new
                // observer and a leftover true would pop the next view of this screen at once.
                settingsViewModel._shouldNavigateBack.value = false
                findNavController().popBackStack()
            }
        }
        settingsViewModel._shouldShowPathResetDialog.observe(viewLifecycleOwner) {
            if (it) {
                settingsViewModel._shouldShowPathResetDialog.value = false
                // Whoever raises this flag must first store the row in clickedItem and its
                // position in _pathSettingPosition.
                val setting = settingsViewModel.clickedItem!!
                val position = settingsViewModel._pathSettingPosition.value!!
                // Only OK resets the setting, through the adapter so the row is redrawn; cancel
                // leaves the setting as it was, with the flag already cleared.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(setting.title)
                    .setMessage(R.string.settings_reset_path)
                    .setPositiveButton(android.R.string.ok) { _, _ -> adapter.onClearClick(setting, position) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
        settingsViewModel._adapterItemChanged.observe(viewLifecycleOwner) {
            // -1 means nothing is pending; a dialog that edits row 3 posts 3, the observer puts
            // back -1 and redraws that row.
            if (it >= 0) {
                settingsViewModel._adapterItemChanged.value = -1
                adapter.notifyItemChanged(it)
            }
        }
        settingsViewModel._shouldReloadSettingsList.observe(viewLifecycleOwner) {
            if (it) {
                // Cleared through the Boolean property, which writes the same LiveData this
                // observer reads; the reload redraws rows but never rebuilds the item list.
                settingsViewModel.shouldReloadSettingsList = false
                adapter.notifyDataSetChanged()
            }
        }
    }

    // The settings that the app's code names, a plain one for each row type that no named setting
    // has, and player 1's controller bindings.
    private fun settingsList(): List<SettingsItem> {
        // The order here is the row order: fixed rows first, then every button, then each stick's
        // directions followed by its modifier.
        val list = mutableListOf(
            GpuUnswizzleSetting(getString(R.string.settings_gpu_unswizzle)),
            SwitchSetting(BooleanSetting.INVERT_CONFIRM_BACK_CONTROLLER_BUTTONS, getString(R.string.settings_invert_confirm_back)),
            StringInputSetting(StringSetting.WEB_USERNAME, getString(R.string.settings_web_username)),
            PathSetting(StringSetting.SCREENSHOT_PATH, getString(R.string.settings_screenshot_path)),
            SliderSetting(IntSetting.AUDIO_VOLUME, getString(R.string.settings_audio_volume)),
            SpinBoxSetting(IntSetting.SPEED_LIMIT, getString(R.string.settings_speed_limit)),
            DateTimeSetting(IntSetting.CUSTOM_RTC, getString(R.string.settings_custom_rtc)),
        )
        // Every binding row uses player index 0, and each button's enum name is its title.
        NativeButton.entries.mapTo(list) { ButtonInputSetting(0, it, it.name) }
        for (stick in NativeAnalog.entries) {
            // Each title joins the stick and the direction with a space; with 4 directions and 2
            // sticks this loop adds 10 rows, modifiers included.
            AnalogDirection.entries.mapTo(list) { AnalogInputSetting(0, stick, it, "$stick $it") }
            // getString formats the stick's name into the modifier title.
            list.add(ModifierInputSetting(0, stick, getString(R.string.settings_modifier, stick.name)))
        }
        return list
    }
}
