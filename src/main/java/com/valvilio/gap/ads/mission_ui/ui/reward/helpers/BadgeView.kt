/*
 * Draws a text badge, such as an unclaimed count, over a corner or the center of its parent.
 * Callers set the color, margin, badgeSize and position fields, then call showWithAnimation. That
 * method adds a rounded background on first use, builds new FrameLayout params from position and
 * margins, starts the given animation and makes the view visible. The visible flag is kept by
 * showWithAnimation and callers, and isShown reports it.
 */
package com.valvilio.gap.ads.mission_ui.ui.reward.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView

import com.valvilio.gap.ads.mission_core.helpers.UIHelper

@SuppressLint("AppCompatCustomView")
internal class BadgeView(context: Context, attrs: AttributeSet) :
    TextView(context, attrs) {
    /**
     * Read by defaultBackground only when the first background is built, so it must be set before
     * the first showWithAnimation.
     */
    @JvmField
    var backgroundColor = 0
    var horizontalMargin = 0
    var verticalMargin = 0
    var position: BadgePosition? = null
    /**
     * Subtracted from the top margins and half of it added to the bottom margins; 0 leaves the
     * margins unchanged.
     */
    var badgeSize = 0

    /**
     * Kept apart from visibility; isShown returns it, so callers must update both when hiding the
     * badge.
     */
    var visible = false
    private var backgroundDrawable: ShapeDrawable? = null

    fun showWithAnimation(addAnimation: TranslateAnimation) {
        // A background set elsewhere is kept. The default drawable is built once, with the color
        // at that moment, and reused afterwards.
        if (background == null) {
            if (backgroundDrawable == null) {
                backgroundDrawable = defaultBackground
            }
            background = backgroundDrawable
        }
        // New params on each show replace any earlier margins or gravity.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        when (position) {
            BadgePosition.TOP_LEFT -> {
                params.gravity = Gravity.TOP or Gravity.START
                // Example: horizontalMargin 15, verticalMargin 15 and badgeSize 0 give left 20 and
                // top 15; with badgeSize 9 they become 11 and 6.
                params.setMargins(
                    5 + horizontalMargin - badgeSize, verticalMargin - badgeSize, 0, 0
                )
            }
            BadgePosition.TOP_RIGHT -> {
                params.gravity = Gravity.TOP or Gravity.END
                // The top margin uses horizontalMargin and the end margin uses verticalMargin;
                // with both at 15 and badgeSize 9, top is 6 and end is 15.
                params.setMargins(
                    0, horizontalMargin - badgeSize, verticalMargin, 0
                )
            }
            BadgePosition.BOTTOM_LEFT -> {
                params.gravity = Gravity.BOTTOM or Gravity.START
                // Example: margins of 9 and badgeSize 9 give left 10 and bottom 15 + 9 + 4 = 28,
                // since 4.5 truncates to 4.
                params.setMargins(
                    horizontalMargin + 1, 0, 0, 15 + verticalMargin + (badgeSize * 0.50).toInt()
                )
            }
            BadgePosition.BOTTOM_RIGHT -> {
                params.gravity = Gravity.BOTTOM or Gravity.END
                params.setMargins(
                    0, 0, horizontalMargin, 15 + verticalMargin + (badgeSize * 0.50).toInt()
                )
            }
            BadgePosition.CENTER -> {
                params.gravity = Gravity.CENTER
                params.setMargins(0, 0, 0, 0)
            }
            else -> {}
        }
        layoutParams = params
        this.startAnimation(addAnimation)
        visibility = VISIBLE
        visible = true
    }

    @get:Suppress("DEPRECATION")
    @get:SuppressLint("NewApi")
    private val defaultBackground: ShapeDrawable
        get() {
            val radius = UIHelper.dipToPixel(resources, 8)
            // Eight values, an x and a y radius for each corner, all 8 dp; with null inset and
            // inner radii the shape is a filled rounded rectangle.
            val outerR = floatArrayOf(
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat()
            )
            val shape = RoundRectShape(outerR, null, null)
            val drawable = ShapeDrawable(shape)
            drawable.paint.color = backgroundColor
            return drawable
        }

    /**
     * Returns the flag instead of the base View check, which also looks at ancestors.
     */
    override fun isShown(): Boolean {
        return visible
    }

    fun setBadgeMargin(horizontal: Int, vertical: Int) {
        horizontalMargin = horizontal
        verticalMargin = vertical
    }

    fun setBadgePosition(position: BadgePosition?) {
        this.position = position
    }

    fun setCount(i: Int) {
        // Example: 5 shows "5" and 100 shows "99+".
        val text: String = if (i > 99) "99+" else i.toString()
        setText(text)
    }
}
