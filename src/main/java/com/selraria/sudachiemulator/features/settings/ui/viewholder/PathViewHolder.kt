/*
 * Binds any settings row: its title, a summary and the click handlers of its buttons. The summary
 * comes from the setting's value type, or, for rows with no plain value, from the row type, where
 * input rows read their param straight from NativeInput. Since the summary is read again on every
 * bind, redrawing a position is how an edit becomes visible. Clear and defaults buttons hand this
 * holder to a SingleArgClickListener whose kind comes from the row type, and only the GPU
 * unswizzle row reacts to a tap on the row itself.
 */
package com.selraria.sudachiemulator.features.settings.ui.viewholder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.databinding.ListItemSettingBinding
import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.settings.model.BooleanSetting
import com.selraria.sudachiemulator.features.settings.model.IntSetting
import com.selraria.sudachiemulator.features.settings.model.StringSetting
import com.selraria.sudachiemulator.features.settings.model.view.AnalogInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.ButtonInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.DateTimeSetting
import com.selraria.sudachiemulator.features.settings.model.view.GpuUnswizzleSetting
import com.selraria.sudachiemulator.features.settings.model.view.InputSetting
import com.selraria.sudachiemulator.features.settings.model.view.ModifierInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.PathSetting
import com.selraria.sudachiemulator.features.settings.model.view.SettingsItem
import com.selraria.sudachiemulator.features.settings.model.view.SliderSetting
import com.selraria.sudachiemulator.features.settings.model.view.SpinBoxSetting
import com.selraria.sudachiemulator.features.settings.model.view.StringInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.SwitchSetting
import com.selraria.sudachiemulator.features.settings.ui.SettingsAdapter
import java.text.DateFormat
import java.util.Date

/** The holder of every settings row, whatever the type of its setting. */
class PathViewHolder(val binding: ViewBinding, val adapter: SettingsAdapter) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Set on every bind, so listeners made with this holder act on the row it shows now, not the
     * one it was created for.
     */
    lateinit var setting: SettingsItem

    fun bind(item: SettingsItem) {
        setting = item
        // The cast holds because the adapter only creates holders from ListItemSettingBinding.
        val row = binding as ListItemSettingBinding
        val context = adapter.context
        row.title.text = item.title
        // The value type is checked first and the row type only when it is none of the three. A
        // DateTimeSetting reads its value as seconds since the epoch; 86400 formats as the second
        // day of 1970 in the device's locale and zone, and multiplying by 1000L keeps the product
        // in Long. A modifier row with no "modifier" key shows an empty summary.
        row.summary.text = when (val value = item.setting) {
            is BooleanSetting -> value.getBoolean().toString()
            is StringSetting -> value.getString().ifEmpty { context.getString(R.string.settings_default) }
            is IntSetting ->
                if (item is DateTimeSetting) DateFormat.getDateTimeInstance().format(Date(value.getInt() * 1000L))
                else value.getInt().toString()
            else -> when (item) {
                is GpuUnswizzleSetting ->
                    if (BooleanSetting.GPU_UNSWIZZLE_ENABLED.getBoolean()) {
                        "${IntSetting.GPU_UNSWIZZLE_TEXTURE_SIZE.getInt()} / " +
                            "${IntSetting.GPU_UNSWIZZLE_STREAM_SIZE.getInt()} / ${IntSetting.GPU_UNSWIZZLE_CHUNK_SIZE.getInt()}"
                    } else {
                        // The enabled flag picks between the three sizes, read from their own
                        // settings and joined by " / ", and this off text.
                        context.getString(R.string.settings_off)
                    }
                is ButtonInputSetting -> NativeInput.getButtonParam(item.playerIndex, item.nativeButton).serialize()
                is AnalogInputSetting -> NativeInput.getStickParam(item.playerIndex, item.nativeAnalog).serialize()
                is ModifierInputSetting ->
                    NativeInput.getStickParam(item.playerIndex, item.nativeAnalog).get("modifier", "")
                else -> ""
            }
        }
        // The clear button's kind matches the row's type; a path row asks before it resets.
        val clearKind = when (item) {
            is DateTimeSetting -> 13
            is GpuUnswizzleSetting -> 14
            is PathSetting -> 16
            is SliderSetting -> 18
            is SpinBoxSetting -> 19
            is StringInputSetting -> 20
            is SwitchSetting -> 21
            else -> 17
        }
        // A new listener goes on with each bind, replacing the one a recycled holder had.
        row.buttonClear.setOnClickListener(SingleArgClickListener(clearKind, this))
        // Defaults is only shown for input rows, though its listener is set on every row.
        row.defaults.isVisible = item is InputSetting
        row.defaults.setOnClickListener(SingleArgClickListener(15, this))
        // Other rows get null so a recycled holder drops the GPU handler; bindingAdapterPosition
        // is read at tap time, so it reflects moves made after binding.
        row.root.setOnClickListener(
            if (item is GpuUnswizzleSetting) View.OnClickListener { adapter.onGpuUnswizzleClick(item, bindingAdapterPosition) } else null
        )
    }
}
