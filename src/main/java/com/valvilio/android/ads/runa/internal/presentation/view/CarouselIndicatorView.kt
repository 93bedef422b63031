/*
 * Draws a centred horizontal row of dots under a RecyclerView, one dot per item, and marks the dot
 * of the first visible item as selected. The companion create sets the selector drawable and then
 * binds the list. That order matters because the dots take whichever drawable is current when they
 * are built. Binding reads the item count once, builds the dots, and installs a scroll listener
 * that clears every dot and reselects the one for the first visible position. The height, top
 * margin and dot size are read from dimension resources at construction.
 */
package com.valvilio.android.ads.runa.internal.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.android.ads.runa.R

internal class CarouselIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Default dot selector
         */
        @JvmStatic
        val INDICATOR_DOT_SELECTOR_DRAWABLE_RES: Int = R.drawable.runa_ad_indicator_selector

        /**
         * Create [CarouselIndicatorView] instance
         */
        @JvmStatic
        @JvmName("create")
        internal fun create(
            context: Context,
            recyclerView: RecyclerView,
            @SuppressLint("ResourceType") @DrawableRes selectorRes: Int
        ): CarouselIndicatorView {
            // setDotDrawable runs before bindRecyclerView so the dots created while binding
            // already use selectorRes; the Boolean from binding is dropped, so with one item or a
            // non-linear layout manager the view comes back with no dots.
            val viewIndicator = CarouselIndicatorView(context)
            viewIndicator.setDotDrawable(selectorRes)
            viewIndicator.bindRecyclerView(recyclerView)
            return viewIndicator
        }
    }

    /**
     * Default indicator dot size
     */
    private val dotSize =
        resources.getDimensionPixelSize(R.dimen.runa_indicator_dot_size)

    /**
     * Default indicator height
     */
    private val indicatorHeight = resources.getDimensionPixelSize(R.dimen.runa_indicator_default_height)

    /**
     * Top margin of the indicator
     */
    private val marginTop = resources.getDimensionPixelSize(R.dimen.runa_indicator_margin_top)

    /**
     * Views of the dots
     */
    private lateinit var dots: Array<ImageView>

    /**
     * Dot selector.
     */
    private var dotDrawable: Int = INDICATOR_DOT_SELECTOR_DRAWABLE_RES

    /**
     * Getter of [dotSize]
     */
    val DEFAULT_DOT_SIZE: Int
        get() = dotSize

    /**
     * Getter of [indicatorHeight]
     */
    val DEFAULT_INDICATOR_HEIGHT: Int
        get() = indicatorHeight

    /**
     * Getter of [marginTop]
     */
    val DEFAULT_MARGIN_TOP: Int
        get() = marginTop

    /**
     * Returns the same value as DEFAULT_INDICATOR_HEIGHT.
     */
    val defaultHeight: Int
        get() = indicatorHeight

    init {
        configure()
    }

    /**
     * Configure indicator
     */
    private fun configure() {
        // Runs from init, so these LinearLayout params are what the view carries before any parent
        // sees it: full width, the resource height, and pushed down by marginTop.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight)
        params.setMargins(0, marginTop, 0, 0)
        layoutParams = params
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * @param count Number of the dots will be added
     */
    private fun addDots(count: Int) {
        // Each dot is dotSize square with dotSize / 2 on each side, so with a dotSize of 8px each
        // dot takes 16px of width and neighbouring dots sit 8px apart.
        dots = Array(count) { ImageView(context) }

        for (i in 0 until count) {
            dots[i].run {
                setImageResource(dotDrawable)
                setSelected(false)
                val params = LayoutParams(dotSize, dotSize)
                val margin = dotSize / 2
                params.setMargins(margin, 0, margin, 0)
                layoutParams = params
                // Inside run the receiver is the ImageView, which has no addView, so this adds the
                // dot to the indicator itself.
                addView(this)
            }
        }

        // Needs count of at least 1; bindRecyclerView only calls with more than one item, and the
        // first dot starts selected before any scroll.
        dots[0].isSelected = true
    }

    /**
     * @param recyclerView bind to change indicator when scrolling
     * @return [true] if the number of items in [RecyclerView] is larger than 1 otherwise [false]
     */
    internal fun bindRecyclerView(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            // Zero or one item gives no dots and no listener.
            if (layoutManager.itemCount <= 1) {
                return false
            } else { // More than 1 item
                addDots(layoutManager.itemCount)

                // Drops every scroll listener already on the list, including ones added elsewhere,
                // so only this one remains.
                recyclerView.clearOnScrollListeners()
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(view, dx, dy)

                        // Both pos and the loop stay within dots, which was sized from H() at bind
                        // time.
                        val pos = layoutManager.findFirstVisibleItemPosition()

                        val count = dots.size

                        for (i in 0 until count) {
                            // Resetting the image on every scroll means a drawable set through
                            // setDotDrawable after binding reaches the existing dots on the next
                            // scroll.
                            dots[i].setImageResource(dotDrawable)
                            dots[i].isSelected = false
                        }

                        // findFirstVisibleItemPosition gives -1 when nothing is visible, and the
                        // count may have grown since binding; in both cases the guard skips
                        // selection and every dot stays unselected.
                        if (pos in dots.indices) dots[pos].isSelected = true

                    }
                })

                return true
            }
        }

        return false
    }

    /**
     * To change indicator style from outside of SDK
     */
    @SuppressLint("ResourceType")
    fun setDotDrawable(@DrawableRes selectorRes: Int) {
        // Zero or negative ids are ignored, keeping the current drawable, which starts as the
        // default selector.
        if (selectorRes > 0) {
            dotDrawable = selectorRes
        }
    }
}
