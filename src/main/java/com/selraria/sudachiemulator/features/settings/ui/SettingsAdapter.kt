/*
 * Supplies the settings rows to the list and holds the actions that a row's buttons call back
 * into. Every row uses the one holder type, PathViewHolder, inflated from the same layout, so
 * viewType is ignored. getItemCount and binding read settings directly, so the list is filled
 * before the adapter is attached, and replacing it later needs a notify.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.selraria.sudachiemulator.databinding.ListItemSettingBinding
import com.selraria.sudachiemulator.features.settings.model.view.GpuUnswizzleSetting
import com.selraria.sudachiemulator.features.settings.model.view.SettingsItem
import com.selraria.sudachiemulator.features.settings.ui.viewholder.PathViewHolder

class SettingsAdapter(val fragment: SettingsFragment, val context: Context) :
    RecyclerView.Adapter<PathViewHolder>() {
    val settingsViewModel = fragment.settingsViewModel

    var settings: List<SettingsItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PathViewHolder(ListItemSettingBinding.inflate(LayoutInflater.from(context), parent, false), this)

    override fun getItemCount() = settings.size

    override fun onBindViewHolder(holder: PathViewHolder, position: Int) = holder.bind(settings[position])

    /**
     * Resets the row's setting and redraws only that position, so its summary is read again from
     * the reset value.
     */
    fun onClearClick(setting: SettingsItem, position: Int) {
        setting.setting.reset()
        notifyItemChanged(position)
    }

    fun onGpuUnswizzleClick(setting: GpuUnswizzleSetting, position: Int) {
        // The dialog gets the row through the shared view model and the row's position through its
        // arguments under "Position".
        settingsViewModel.clickedItem = setting
        GpuUnswizzleDialogFragment().apply { arguments = bundleOf("Position" to position) }
            .show(fragment.childFragmentManager, "GpuUnswizzleDialogFragment")
    }
}
