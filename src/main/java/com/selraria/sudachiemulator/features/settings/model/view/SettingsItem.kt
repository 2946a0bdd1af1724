package com.selraria.sudachiemulator.features.settings.model.view

import com.selraria.sudachiemulator.features.settings.model.AbstractSetting

/** One row of the settings list: the setting that its clear button resets, and its title. */
abstract class SettingsItem(val setting: AbstractSetting, val title: String)
