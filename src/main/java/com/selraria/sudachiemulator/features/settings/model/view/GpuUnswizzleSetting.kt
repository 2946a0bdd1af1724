/*
 * A settings row for the GPU unswizzle group, with a lambda reset that removes the three size keys
 * from the native config. It also carries the resource ids of three choice arrays and three value
 * arrays, one pair for each size.
 */
package com.selraria.sudachiemulator.features.settings.model.view

import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.features.settings.model.AbstractSetting
import com.selraria.sudachiemulator.features.settings.model.IntSetting

/**
 * The GPU unswizzle group. Its own reset puts back the three sizes only; the enable flag is left
 * to the dialog's switch.
 */
class GpuUnswizzleSetting(title: String) : SettingsItem(
    AbstractSetting {
        /**
         * Each call removes one key, so the sizes read as 512, 32 and 128 again.
         */
        IntSetting.GPU_UNSWIZZLE_TEXTURE_SIZE.reset()
        IntSetting.GPU_UNSWIZZLE_STREAM_SIZE.reset()
        IntSetting.GPU_UNSWIZZLE_CHUNK_SIZE.reset()
    },
    title
) {
    val textureSizeChoicesId = R.array.gpu_unswizzle_texture_size_choices
    val textureSizeValuesId = R.array.gpu_unswizzle_texture_size_values
    val streamSizeChoicesId = R.array.gpu_unswizzle_stream_size_choices
    val streamSizeValuesId = R.array.gpu_unswizzle_stream_size_values
    val chunkSizeChoicesId = R.array.gpu_unswizzle_chunk_size_choices
    val chunkSizeValuesId = R.array.gpu_unswizzle_chunk_size_values
}
