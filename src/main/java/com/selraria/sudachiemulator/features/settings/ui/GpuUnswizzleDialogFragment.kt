/*
 * Builds a dialog for the GPU unswizzle settings, with an enable switch and dropdowns for texture,
 * stream and chunk size. Each dropdown uses two resource arrays from the clicked
 * GpuUnswizzleSetting: string labels and int values, matched by index. The code converts between
 * them with indexOf in both directions. onCreate stores the list position, then onCreateDialog
 * fills the view from the stored settings and wires the buttons. Only OK and Default write
 * settings, and both then flag the changed position and a list reload on the shared
 * SettingsViewModel.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.databinding.DialogGpuUnswizzleBinding
import com.selraria.sudachiemulator.features.settings.model.BooleanSetting
import com.selraria.sudachiemulator.features.settings.model.IntSetting
import com.selraria.sudachiemulator.features.settings.model.view.GpuUnswizzleSetting

class GpuUnswizzleDialogFragment : DialogFragment() {
    /**
     * Scoped to the activity, so the settings list that opened this dialog sees the same
     * clickedItem and change flags.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModels()

    lateinit var binding: DialogGpuUnswizzleBinding

    /**
     * Index of the clicked row in the settings list, passed back through setAdapterItemChanged so
     * only that row is refreshed.
     */
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without a Bundle, so callers must
        // supply the "Position" key.
        position = requireArguments().getInt("Position")
        if (settingsViewModel.clickedItem == null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_gpu_unswizzle, null, false)
        binding = DialogGpuUnswizzleBinding.bind(view)

        // The cast assumes the clicked item is a GpuUnswizzleSetting, since its four array
        // resource ids drive every dropdown below.
        val setting = settingsViewModel.clickedItem as GpuUnswizzleSetting

        val textureSizeChoices = resources.getStringArray(setting.textureSizeChoicesId)
        val textureSizeValues = resources.getIntArray(setting.textureSizeValuesId)
        val textureSizeAdapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            textureSizeChoices.toMutableList()
        )
        binding.dropdownTextureSize.setAdapter(textureSizeAdapter)

        val streamSizeChoices = resources.getStringArray(setting.streamSizeChoicesId)
        val streamSizeValues = resources.getIntArray(setting.streamSizeValuesId)
        val streamSizeAdapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            streamSizeChoices.toMutableList()
        )
        binding.dropdownStreamSize.setAdapter(streamSizeAdapter)

        val chunkSizeChoices = resources.getStringArray(setting.chunkSizeChoicesId)
        val chunkSizeValues = resources.getIntArray(setting.chunkSizeValuesId)
        val chunkSizeAdapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            chunkSizeChoices.toMutableList()
        )
        binding.dropdownChunkSize.setAdapter(chunkSizeAdapter)

        val isEnabled = BooleanSetting.GPU_UNSWIZZLE_ENABLED.getBoolean()
        binding.switchEnable.isChecked = isEnabled

        if (isEnabled) {
            val currentTextureSize = IntSetting.GPU_UNSWIZZLE_TEXTURE_SIZE.getInt()
            // indexOf returns -1 when the stored value is not in the values array, and the guard
            // then leaves the dropdown text empty instead of indexing out of range.
            val textureSizeIndex = textureSizeValues.indexOf(currentTextureSize)
            if (textureSizeIndex >= 0) {
                binding.dropdownTextureSize.setText(textureSizeChoices[textureSizeIndex], false)
            }

            val currentStreamSize = IntSetting.GPU_UNSWIZZLE_STREAM_SIZE.getInt()
            val streamSizeIndex = streamSizeValues.indexOf(currentStreamSize)
            if (streamSizeIndex >= 0) {
                binding.dropdownStreamSize.setText(streamSizeChoices[streamSizeIndex], false)
            }

            val currentChunkSize = IntSetting.GPU_UNSWIZZLE_CHUNK_SIZE.getInt()
            val chunkSizeIndex = chunkSizeValues.indexOf(currentChunkSize)
            if (chunkSizeIndex >= 0) {
                binding.dropdownChunkSize.setText(chunkSizeChoices[chunkSizeIndex], false)
            }
        } else {
            // While disabled, show the fourth choice of each list
            binding.dropdownTextureSize.setText(textureSizeChoices[3], false)
            binding.dropdownStreamSize.setText(streamSizeChoices[3], false)
            binding.dropdownChunkSize.setText(chunkSizeChoices[3], false)
        }

        // setText with filter false skips filtering, and a null constraint here resets the
        // adapter's filter so the full list shows when the dropdown opens.
        textureSizeAdapter.filter.filter(null)
        streamSizeAdapter.filter.filter(null)
        chunkSizeAdapter.filter.filter(null)

        // Applied once for the stored state and then on every switch toggle. Toggling does not
        // write any setting until OK is pressed.
        updateDropdownsState(isEnabled)
        binding.switchEnable.setOnCheckedChangeListener { _, isChecked ->
            updateDropdownsState(isChecked)
        }

        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(setting.title)
            .setView(binding.root)

        val dialog = builder.create()

        binding.btnDefault.setOnClickListener {
            // reset acts at once, before OK or Cancel. Cancel afterwards does not undo it, and the
            // switch keeps its current position.
            setting.setting.reset()

            // Re-reads the three int settings after the reset and shows whatever values they now
            // hold.
            val textureSizeIndex = textureSizeValues.indexOf(IntSetting.GPU_UNSWIZZLE_TEXTURE_SIZE.getInt())
            if (textureSizeIndex >= 0) {
                binding.dropdownTextureSize.setText(textureSizeChoices[textureSizeIndex], false)
            }

            val streamSizeIndex = streamSizeValues.indexOf(IntSetting.GPU_UNSWIZZLE_STREAM_SIZE.getInt())
            if (streamSizeIndex >= 0) {
                binding.dropdownStreamSize.setText(streamSizeChoices[streamSizeIndex], false)
            }

            val chunkSizeIndex = chunkSizeValues.indexOf(IntSetting.GPU_UNSWIZZLE_CHUNK_SIZE.getInt())
            if (chunkSizeIndex >= 0) {
                binding.dropdownChunkSize.setText(chunkSizeChoices[chunkSizeIndex], false)
            }

            textureSizeAdapter.filter.filter(null)
            streamSizeAdapter.filter.filter(null)
            chunkSizeAdapter.filter.filter(null)

            // The dialog stays open after Default, so the list is told about the change here
            // rather than on dismissal.
            settingsViewModel.setAdapterItemChanged(position)
            settingsViewModel.shouldReloadSettingsList = true
        }

        binding.btnCancel.setOnClickListener {
            // Closes without writing anything. Dropdown and switch changes made since opening are
            // discarded.
            dialog.dismiss()
        }

        binding.btnOk.setOnClickListener {
            if (binding.switchEnable.isChecked) {
                BooleanSetting.GPU_UNSWIZZLE_ENABLED.setBoolean(true)

                val textureSizeText = binding.dropdownTextureSize.text.toString()
                // Maps the shown label back to its value by position. For example, a label at
                // index 2 stores textureSizeValues[2]. Text that matches no label leaves the
                // stored size unchanged.
                val textureSizeIndex = textureSizeChoices.indexOf(textureSizeText)
                if (textureSizeIndex >= 0) {
                    val textureSize = textureSizeValues[textureSizeIndex]
                    IntSetting.GPU_UNSWIZZLE_TEXTURE_SIZE.setInt(textureSize)
                }

                val streamSizeText = binding.dropdownStreamSize.text.toString()
                val streamSizeIndex = streamSizeChoices.indexOf(streamSizeText)
                if (streamSizeIndex >= 0) {
                    val streamSize = streamSizeValues[streamSizeIndex]
                    IntSetting.GPU_UNSWIZZLE_STREAM_SIZE.setInt(streamSize)
                }

                val chunkSizeText = binding.dropdownChunkSize.text.toString()
                val chunkSizeIndex = chunkSizeChoices.indexOf(chunkSizeText)
                if (chunkSizeIndex >= 0) {
                    val chunkSize = chunkSizeValues[chunkSizeIndex]
                    IntSetting.GPU_UNSWIZZLE_CHUNK_SIZE.setInt(chunkSize)
                }
            } else {
                // When disabled, only the flag is written, and the three stored sizes keep their
                // previous values.
                BooleanSetting.GPU_UNSWIZZLE_ENABLED.setBoolean(false)
            }

            settingsViewModel.setAdapterItemChanged(position)
            settingsViewModel.shouldReloadSettingsList = true
            dialog.dismiss()
        }

        // Deferred until the view has been laid out, so the adapters refresh after the dropdowns
        // are attached.
        binding.root.post {
            textureSizeAdapter.notifyDataSetChanged()
            streamSizeAdapter.notifyDataSetChanged()
            chunkSizeAdapter.notifyDataSetChanged()
        }

        return dialog
    }

    /**
     * Disables both the text input layout and the dropdown inside it, so the field looks greyed
     * out and cannot be opened.
     */
    private fun updateDropdownsState(enabled: Boolean) {
        binding.layoutTextureSize.isEnabled = enabled
        binding.dropdownTextureSize.isEnabled = enabled
        binding.layoutStreamSize.isEnabled = enabled
        binding.dropdownStreamSize.isEnabled = enabled
        binding.layoutChunkSize.isEnabled = enabled
        binding.dropdownChunkSize.isEnabled = enabled
    }
}
