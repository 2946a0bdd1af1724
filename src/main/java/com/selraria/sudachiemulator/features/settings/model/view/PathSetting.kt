/*
 * Settings row type that wraps a StringSetting; the row holder tells it apart from other rows by
 * its type.
 */
package com.selraria.sudachiemulator.features.settings.model.view

import com.selraria.sudachiemulator.features.settings.model.StringSetting

class PathSetting(setting: StringSetting, title: String) : SettingsItem(setting, title)
