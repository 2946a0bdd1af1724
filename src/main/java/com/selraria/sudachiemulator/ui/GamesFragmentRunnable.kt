/*
 * Runs one of two actions on the games fragment. Type 0 syncs the refresh spinner with the view
 * model's reloading flag, and any other type runs the folder launcher.
 */
package com.selraria.sudachiemulator.ui

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class GamesFragmentRunnable(
    private val fragment: GamesFragment,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // When the binding is null this does nothing, so a run after the view is gone does
                // not touch the UI.
                fragment._binding?.let {
                    (it.swipeRefresh as? SwipeRefreshLayout)?.apply {
                        isRefreshing = fragment.gamesViewModel.isReloading.value!!
                    }
                }
            }
            else -> {
                fragment.getGamesDirectory.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).data)
            }
        }
    }
}
