/*
 * Measures every ad of a carousel against one shared width and forwards all CarouselAdProvider
 * members to the provider it wraps. measureCarousel subtracts margins or paddings from the parent
 * width and wraps the rest as an AT_MOST spec. For each AdView it asks
 * AdsFactories.AdSizeFactories for a calculator and calls that calculator's measure with the
 * narrowed width and the untouched height spec. The getters read the provider on each access, so
 * every pass uses its current margins, paddings and adSizeType.
 */
package quatevan.carousel

import android.content.Context
import android.util.Size
import android.view.View
import com.valvilio.android.ads.core.util.toMeasuredPixel
import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.CarouselAdStateListener
import com.valvilio.android.ads.runa.internal.presentation.view.BannerAdClient
import com.valvilio.android.ads.runa.internal.presentation.view.RunaAdViewGroup

internal class CarouselSizeCalculator(
    private val iCarouselAdProvider: CarouselAdProvider
) : SizeCalculator(Size(0, 0)), CarouselAdProvider {

    private fun measureItem(
        adView: AdView,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ): AdSize2 {
        // The factory picks the calculator from this view and the carousel's adSizeType.
        return AdsFactories.AdSizeFactories.create(adView, adSizeType)
            .measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun measureCarousel(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
        adViews: List<AdView>?
    ): List<Pair<AdView, AdSize2>> {
        // A null or empty list returns an empty list before the spec is read.
        if (adViews.isNullOrEmpty()) return emptyList()
        var availableWidth = widthMeasureSpec.toMeasuredPixel()
        if (!usesCustomMargins) {
            // right, left margins
            if (AdViewUtils.isAspectFitOrCustomMatchParent(adSizeType)) {
                val margins = 0 + rightMargin + leftMargin
                availableWidth -= margins
            }
        } else {
            // With custom margins, those types with a positive leftMargin lose twice each margin,
            // e.g. left 10 and right 20 take 1080 to 1020. Otherwise the left and right paddings
            // are subtracted.
            val (margins, paddings) =
                if (AdViewUtils.isAspectFitOrCustomMatchParent(adSizeType) && leftMargin > 0) {
                    0 + (leftMargin * 2) to (rightMargin * 2)
                } else {
                    leftPadding to rightPadding
                }
            availableWidth -= (margins + paddings)

        }

        // AT_MOST lets each item take up to the narrowed width but not more.
        val availableWidthSpec = View.MeasureSpec.makeMeasureSpec(
            availableWidth,
            View.MeasureSpec.AT_MOST
        )
        // Yields one pair per view, in the order of the input list.
        return adViews.map {
            it to measureItem(
                it,
                availableWidthSpec,
                heightMeasureSpec
            )
        }
    }

    /**
     * Every member below forwards to iCarouselAdProvider.
     */
    override fun context(): Context = iCarouselAdProvider.context()
    override fun applicationContext(): Context = iCarouselAdProvider.applicationContext()
    override fun adViewGroup(): RunaAdViewGroup = iCarouselAdProvider.adViewGroup()
    override fun customParams() = iCarouselAdProvider.customParams()
    override fun targetingParams() = iCarouselAdProvider.targetingParams()
    override fun adClients(): Array<BannerAdClient> = iCarouselAdProvider.adClients()
    override fun stateListener(): CarouselAdStateListener? = iCarouselAdProvider.stateListener()
    override val adSizeType: AdSizeType get() = iCarouselAdProvider.adSizeType
    override val usesCustomMargins: Boolean get() = iCarouselAdProvider.usesCustomMargins
    override val leftMargin: Int get() = iCarouselAdProvider.leftMargin
    override val rightMargin: Int get() = iCarouselAdProvider.rightMargin
    override val leftPadding get() = iCarouselAdProvider.leftPadding
    override val rightPadding get() = iCarouselAdProvider.rightPadding
    override val isCircular get() = iCarouselAdProvider.isCircular
    override val itemSpacing get() = iCarouselAdProvider.itemSpacing
    override fun extras() = iCarouselAdProvider.extras()
}
