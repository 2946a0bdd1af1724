/*
 * A RecyclerView that can switch PagerSnapHelper snapping on and off, and that keeps its bottom
 * padding at bottomInset.
 */
package com.selraria.sudachiemulator.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The games list. In carousel mode the row of cards snaps to the card in the middle.
 */
class CarouselRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    /**
     * Read only by setupCarousel, so a new inset shows after the next call.
     */
    var bottomInset = 0

    private var carouselMode = false
    private val snapHelper = PagerSnapHelper()

    fun isCarouselMode(): Boolean = carouselMode

    fun setupCarousel(enabled: Boolean) {
        // The helper is attached or detached only when the mode actually changes.
        if (enabled != carouselMode) {
            snapHelper.attachToRecyclerView(if (enabled) this else null)
            carouselMode = enabled
        }
        // The last cards scroll clear of the navigation bar in every mode.
        setPadding(paddingLeft, paddingTop, paddingRight, bottomInset)
    }
}
