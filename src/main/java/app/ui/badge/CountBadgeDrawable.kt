/*
 * Draws a red circle near the top-right corner of its bounds, with a white count centred in it, or
 * nothing while hidden. setCount turns a number into badge text and visibility, and draw reads the
 * same text and flag fields. setBadgeText and setBadgeBoolean call invalidateSelf only when the
 * value really changes, so a repeated value causes no redraw. Sizes are given in dp and converted
 * with the context's display metrics on each use.
 */
package app.ui.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * A badge that display a numeric value from 1 ~ 99. If the number is 0, the badge is not displayed.
 * If the number is bigger than 99, display 99.
 */
class CountBadgeDrawable(private var mContext: Context) : Drawable() {
    private val circlePaint = Paint()
    private val textPaint = Paint()
    private var text = ""
    private var visible = false

    init {
        circlePaint.apply {
            color = Color.RED
            isAntiAlias = true
        }

        textPaint.apply {
            color = Color.WHITE
            isAntiAlias = true
            typeface = Typeface.DEFAULT
            textAlign = Paint.Align.CENTER
            textSize = dpToPx(mContext, 10f)
        }
    }

    /**
     * Convert dp to pixel.
     */
    private fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        )
    }

    /**
     * Show or hide the badge; redraws only when the visibility changes.
     */
    fun setBadgeBoolean(isVisible: Boolean) {
        if (visible != isVisible) {
            visible = isVisible
            invalidateSelf()
        }
    }

    /**
     * Set the number of the badge.
     */
    fun setCount(count: Int) {
        // Only zero hides the badge, and it keeps the old text for the next show. A negative count
        // such as -3 is shown as "-3".
        if (count == 0) {
            setBadgeBoolean(false)
            return
        }
        if (count > 99) {
            setBadgeText("99")
        } else {
            setBadgeText("$count")
        }
        setBadgeBoolean(true)
    }

    fun setBadgeText(text: String) {
        if (this.text != text) {
            this.text = text
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        if (!visible) {
            return
        }

        // Worked example with 100x100 bounds at density 1: x is 83.5 and y is 16.5 - 3.5 = 13, and
        // the circle radius is 9 px.
        val bounds = bounds
        val x = bounds.width() * 0.835f
        val y = bounds.height() * 0.165f - dpToPx(mContext, 3.5f)

        canvas.drawCircle(x, y, dpToPx(mContext, 9f), circlePaint)

        // A visible badge whose text was never set still draws the empty circle.
        if (text.isEmpty()) return
        // Draw the number.
        val textRect = Rect()
        textPaint.getTextBounds(text, 0, text.length, textRect)
        // textAlign CENTER centres the digits on x. Moving the baseline down by half the glyph
        // height, using integer division (7 px gives 3), puts their vertical middle near the
        // circle centre y.
        canvas.drawText(text, x, y + textRect.height() / 2, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        TODO("Not yet implemented")
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        TODO("Not yet implemented")
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
