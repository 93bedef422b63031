/*
 * Draws a solid dark-red dot with a 5 dp radius near the top-right of its bounds whenever the
 * public visible flag is true. Setting visible does not call invalidateSelf, so whoever changes it
 * must trigger the redraw.
 */
package app.ui.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue

class DotBadgeDrawable(private var mContext: Context) : Drawable() {
    private var radius = 0f
    private val dotPaint = Paint()
    private val textPaint = Paint()
    var visible = false

    init {
        dotPaint.apply {
            color = Color.parseColor("#BF0000")
            isAntiAlias = true
        }

        textPaint.apply {
            color = Color.WHITE
            isAntiAlias = true
            typeface = Typeface.DEFAULT
            textAlign = Paint.Align.CENTER
            textSize = dpToPx(mContext, 10f)
        }

        // The radius is converted once, with the display metrics the context has at construction.
        radius = dpToPx(mContext, 5f)
    }

    /**
     * Convert dp to pixel.
     */
    private fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        )
    }

    override fun draw(canvas: Canvas) {
        if (!visible) return
        // With 40x40 bounds the dot is centred at (36, 4). Its radius is in pixels, for example 10
        // px at density 2.
        canvas.drawCircle(
            bounds.width() * 0.9f, bounds.height() * 0.1f - dpToPx(mContext, 0f), radius, dotPaint
        )
    }

    /**
     * Alpha and colour filter requests are ignored, so the dot colour stays the same.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }
}
