/*
 * Holds the clicked row and the one-shot flags through which the settings screen and its dialogs
 * signal each other. Each flag has a neutral value, false or -1, that the screen's observer puts
 * back after it acts.
 */
package com.selraria.sudachiemulator.features.settings.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selraria.sudachiemulator.features.settings.model.view.SettingsItem

/** Shared by the settings screen and its dialogs, which live on the same activity. */
class SettingsViewModel : ViewModel() {
    // The row whose dialog is open.
    var clickedItem: SettingsItem? = null

    /**
     * Position of the path row whose reset dialog is requested; -1 until it is set.
     */
    val _pathSettingPosition = MutableLiveData(-1)
    val _shouldShowPathResetDialog = MutableLiveData(false)
    val _shouldNavigateBack = MutableLiveData(false)
    val _adapterItemChanged = MutableLiveData(-1)
    val _shouldReloadSettingsList = MutableLiveData(false)

    /**
     * Backed by the same LiveData the screen observes, so setting it also notifies that observer.
     */
    var shouldReloadSettingsList: Boolean
        get() = _shouldReloadSettingsList.value!!
        set(value) {
            _shouldReloadSettingsList.value = value
        }

    /**
     * Setting value must happen on the main thread, as LiveData requires.
     */
    fun setAdapterItemChanged(position: Int) {
        _adapterItemChanged.value = position
    }
}
