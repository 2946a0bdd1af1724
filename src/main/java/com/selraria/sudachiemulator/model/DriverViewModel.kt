/*
 * Holds one Boolean, starting false, as a StateFlow. Writers go through setInteractionAllowed, and
 * readers get only the read-only view.
 */
package com.selraria.sudachiemulator.model

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Tells the emulation screen when the user may interact with the game, so its surface is handed on.
class DriverViewModel : ViewModel() {
    private val _isInteractionAllowed = MutableStateFlow(false)
    val isInteractionAllowed: StateFlow<Boolean> get() = _isInteractionAllowed

    fun setInteractionAllowed(allowed: Boolean) {
        _isInteractionAllowed.value = allowed
    }
}
