/*
 * Has a single method, so a lambda can serve as a reset, as the input and GPU settings do.
 */
package com.selraria.sudachiemulator.features.settings.model

/**
 * What every setting offers to its row: the clear buttons and the path reset only put its value
 * back to the default.
 */
fun interface AbstractSetting {
    fun reset()
}
