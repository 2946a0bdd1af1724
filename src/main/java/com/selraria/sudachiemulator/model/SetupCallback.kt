/*
 * Lets a setup step's action report that it finished and whether all steps are now done.
 */
package com.selraria.sudachiemulator.model

interface SetupCallback {
    fun onStepCompleted(id: Int, allCompleted: Boolean)
}
