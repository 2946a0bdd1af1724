/*
 * Fades views in and out with ViewPropertyAnimator.
 */
package com.selraria.sudachiemulator.utils

import android.view.View

object FileUtil {
    // The view stays laid out until it has faded, so the fade can be seen.
    fun hideView(view: View, duration: Long) {
        view.animate().alpha(0f).setDuration(duration)
            .withEndAction { view.visibility = View.GONE }.start()
    }

    fun showView(view: View, duration: Long) {
        // Alpha starts at 0, so a view that is already fully visible still fades in, and one left
        // at 0 by hideView comes back.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).start()
    }
}
