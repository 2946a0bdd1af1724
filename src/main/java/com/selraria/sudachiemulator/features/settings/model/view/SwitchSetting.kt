/*
 * Settings row type for a BooleanSetting, whose summary shows the value as true or false.
 */
package com.selraria.sudachiemulator.features.settings.model.view

import com.selraria.sudachiemulator.features.settings.model.BooleanSetting

class SwitchSetting(setting: BooleanSetting, title: String) : SettingsItem(setting, title)
