/*
 * Turns a parent's measure specs into the size of one banner ad, with the branch chosen by
 * adSizeType. The sizing helpers fix one side and derive the other from originalAdSize through
 * AdViewUtils. measure picks a helper or clamps against the display width, the view's custom size
 * or the height left above the navigation bar. availableHeight is computed once at construction,
 * while customWidth and customHeight are read on first use and then kept.
 */
package quatevan.carousel

import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.core.util.currentNavigationBarHeight
import com.valvilio.android.ads.core.util.isRelativeSize
import com.valvilio.android.ads.core.util.toMeasuredFloat
import com.valvilio.android.ads.runa.internal.presentation.view.BannerAdClient
import kotlin.math.min

internal class AdaptiveSizeCalculator(
    targetView: BannerAdClient,
    originalAdSize: Size,
    private val adSizeType: AdSizeType
) : SizeCalculator(originalAdSize) {

    /**
     * Display height minus the navigation bar height, taken once when the calculator is built, so
     * later changes to the bar are not reflected here.
     */
    private val availableHeight =
        Env.data.displayHeight - (targetView as View).currentNavigationBarHeight.toFloat()
    /**
     * Lazy, so the custom size is read from targetView on first access and cached, and later
     * changes to customSize are not seen.
     */
    private val customWidth by lazy { targetView.customSize.width }
    private val customHeight by lazy { targetView.customSize.height }

    /**
     * Caps the width at the display width before deriving the height, e.g. a request of 1200 on a
     * 1080-wide display gives width 1080.
     */
    fun sizeForMaxWidth(width: Float): AdSize2 {
        val maxWidth = min(width, Env.data.displayWidth.toFloat())
        val h = AdViewUtils.calcHeight(originalAdSize, maxWidth)
        return AdSize2(maxWidth, h)
    }

    fun sizeForWidth(width: Float): AdSize2 {
        val h = AdViewUtils.calcHeight(originalAdSize, width)
        return AdSize2(width, h)
    }

    fun sizeForHeight(height: Float): AdSize2 {
        val w = AdViewUtils.calcWidth(originalAdSize, height)
        return AdSize2(w, height)
    }

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): AdSize2 {
        val measuredWidth = widthMeasureSpec.toMeasuredFloat()
        val measuredHeight = heightMeasureSpec.toMeasuredFloat()
        return when (adSizeType) {
            AdSizeType.DefaultSizeType -> {
                // Takes the smaller of calcSize width and the measured width, and sizeForMaxWidth
                // then also caps it at the display width.
                sizeForMaxWidth(min(calcSize.width, measuredWidth))
            }

            AdSizeType.Adaptive -> {
                (if (originalAdSize.height < originalAdSize.width) {
                    sizeForWidth(measuredWidth)
                } else {
                    sizeForHeight(measuredHeight)
                }).run {
                    AdViewUtils.toSize(Env.displayUtil.calcByDisplaySize(width, height))
                }
            }

            is AdSizeType.CustomSize -> {
                // WRAP_CONTENT and MATCH_PARENT are the LayoutParams sentinels, and any other
                // value is used as a width.
                when (customWidth) {
                    ViewGroup.LayoutParams.WRAP_CONTENT -> {
                        if (!customHeight.isRelativeSize) {
                            // Height is the smallest of the custom height, the measured height and
                            // availableHeight, e.g. custom 300, measured 500 and available 2000
                            // give 300.
                            val maxHeight =
                                min(
                                    customHeight.toFloat(),
                                    min(measuredHeight, availableHeight)
                                )
                            val expectedWidth = AdViewUtils.calcWidth(originalAdSize, maxHeight)
                            // When the width implied by that height is wider than the space
                            // measured, width wins and the height is derived from the measured
                            // width instead.
                            if (measuredWidth < expectedWidth) {
                                sizeForWidth(measuredWidth)
                            } else {
                                AdSize2(expectedWidth, maxHeight)
                            }
                        } else {
                            // With a relative custom height, the width is clamped by calcSize, the
                            // measured width and the display width, and the height follows from
                            // it.
                            val maxWidth = min(
                                min(calcSize.width, measuredWidth),
                                Env.data.displayWidth.toFloat()
                            )
                            val maxHeight = AdViewUtils.calcHeight(originalAdSize, maxWidth)
                            val displaySize =
                                Env.displayUtil.calcByDisplaySize(maxWidth, maxHeight)
                            AdViewUtils.toSize(displaySize)
                        }
                    }

                    ViewGroup.LayoutParams.MATCH_PARENT ->
                        sizeForWidth(measuredWidth)

                    else -> {
                        // An explicit custom width is clamped by the measured width and the
                        // display width, e.g. custom 1200, measured 1000 and display 1080 give
                        // 1000.
                        val currentWidth = min(
                            min(customWidth.toFloat(), measuredWidth),
                            Env.data.displayWidth.toFloat()
                        )
                        val currentHeight =
                            AdViewUtils.calcHeight(originalAdSize, currentWidth)
                        val displaySize = Env.displayUtil.calcByDisplaySize(
                            currentWidth,
                            currentHeight
                        )
                        AdViewUtils.toSize(displaySize)
                    }
                }
            }

            is AdSizeType.Exact ->
                AdSize2(customWidth.toFloat(), customHeight.toFloat())
        }
    }

    /**
     * Only logs the layout bounds and changes nothing.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        Logger.d("[Calc] onLayout: $changed, $left, $top, $right, $bottom")
    }
}
