package com.selraria.sudachiemulator.features.settings.model.view

import com.selraria.sudachiemulator.features.settings.model.AbstractSetting

/** A controller binding of one player; clearing it gives the control its default binding back. */
abstract class InputSetting(val playerIndex: Int, reset: AbstractSetting, title: String) :
    SettingsItem(reset, title)
