/*
 * Settings row type that wraps an IntSetting; only its type sets it apart from the other rows.
 */
package com.selraria.sudachiemulator.features.settings.model.view

import com.selraria.sudachiemulator.features.settings.model.IntSetting

class SpinBoxSetting(setting: IntSetting, title: String) : SettingsItem(setting, title)
