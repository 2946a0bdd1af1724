package com.selraria.sudachiemulator.fragments

import android.view.SurfaceHolder

// Hands the surface to the emulation whenever interaction becomes allowed
internal suspend fun EmulationFragment.awaitSurfaceInteraction(holder: SurfaceHolder) {
    // Each true emission hands over the holder's current surface again; false emissions are
    // ignored, so the surface is never taken back here.
    driverViewModel.isInteractionAllowed.collect {
        if (it) {
            emulationState.newSurface(holder.surface)
        }
    }
}
