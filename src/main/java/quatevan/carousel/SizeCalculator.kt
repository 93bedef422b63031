/*
 * Base for the size calculators. It keeps the original creative size and a density-converted copy
 * in calcSize. Its measure, layout and carousel-measure defaults are no-ops that subclasses
 * override.
 */
package quatevan.carousel

import android.util.Size
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.core.util.isRelativeSize
import com.valvilio.android.ads.runa.AdView

internal abstract class SizeCalculator(val originalAdSize: Size) {

    companion object {
        /**
         * Density-scaled limits, e.g. density 3 gives 90 and 30.
         */
        val largeMargin = Env.data.density * 30
        val smallMargin = Env.data.density * 10

        /**
         * A relative size never counts as below the limit.
         */
        fun isWidthBelowLimit(size: Size): Boolean =
            !size.width.isRelativeSize && size.width < largeMargin

        fun isHeightBelowLimit(size: Size): Boolean =
            !size.height.isRelativeSize && size.height < smallMargin
    }

    val calcSize = originalAdSize.run {
        Env.displayUtil.calcSizeByDensity(width, height).run { AdSize2(width, height) }
    }

    open fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): AdSize2 = AdSize2(0f, 0f)

    open fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {

    }

    open fun measureCarousel(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
        adViews: List<AdView>?
    ): List<Pair<AdView, AdSize2>> = emptyList()
}
