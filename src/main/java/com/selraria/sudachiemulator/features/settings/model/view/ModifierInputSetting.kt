/*
 * An input row for a stick's modifier. Its reset reads the stick's param, removes the modifier
 * entry from the param's data and writes the param back.
 */
package com.selraria.sudachiemulator.features.settings.model.view

import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.input.NativeInput.NativeAnalog

/**
 * A stick's modifier, which the core keeps nested in the stick's param. Clearing it drops only
 * the nested part, so the stick keeps its own binding.
 */
class ModifierInputSetting(playerIndex: Int, val nativeAnalog: NativeAnalog, title: String) :
    InputSetting(playerIndex, {
        val param = NativeInput.getStickParam(playerIndex, nativeAnalog)
        param.data.remove("modifier")
        /**
         * The edited param is handed back through setStickParam so that the removal reaches
         * NativeInput.
         */
        NativeInput.setStickParam(playerIndex, nativeAnalog, param)
    }, title)
