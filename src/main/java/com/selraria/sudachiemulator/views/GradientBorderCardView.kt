/*
 * Draws the border in dispatchDraw after the card's children, using a paint whose gradient shader
 * is rebuilt for each new size. A focus change triggers a redraw so that the border appears and
 * disappears.
 */
package com.selraria.sudachiemulator.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.selraria.sudachiemulator.R

/**
 * A game card that draws a gradient border while it has focus or is selected, so that a controller
 * user sees which game a button press opens.
 */
class GradientBorderCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The width comes from a dimension resource, so it is already in pixels for this screen.
        strokeWidth = resources.getDimension(R.dimen.card_border_width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs from the top-left corner to the bottom-right in pixels, so it is
        // rebuilt whenever the size changes.
        borderPaint.shader = LinearGradient(
            0f, 0f, w.toFloat(), h.toFloat(),
            context.getColor(R.color.game_card_border_start),
            context.getColor(R.color.game_card_border_end),
            Shader.TileMode.CLAMP
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first, so the border lies on top of them.
        super.dispatchDraw(canvas)
        if (isFocused || isSelected) {
            // The stroke is centred on its path, so the path is inset by half its width.
            val inset = borderPaint.strokeWidth / 2
            // The corners use the card's own radius, so the border follows its rounded shape.
            canvas.drawRoundRect(
                inset, inset, width - inset, height - inset, radius, radius, borderPaint
            )
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        invalidate()
    }
}
