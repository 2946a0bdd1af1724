package com.selraria.sudachiemulator.overlay.model

// One control of the on-screen input overlay; a disabled one is hidden.
data class OverlayControlData(val id: String, var enabled: Boolean)
