/*
 * Sets margins on a view group and maps the carousel's size type onto an ad view's size settings.
 */
package quatevan.carousel

import android.view.ViewGroup
import com.valvilio.android.ads.runa.AdSize
import com.valvilio.android.ads.runa.AdView

fun ViewGroup.setMargins(
    leftMargin: Int,
    topMargin: Int,
    rightMargin: Int,
    bottomMargin: Int,
) = this.apply {
    // Throws if layoutParams is null or not MarginLayoutParams; the params are changed in place
    // and the receiver is returned for chaining.
    val layoutParams: ViewGroup.MarginLayoutParams =
        this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(
        leftMargin,
        topMargin,
        rightMargin,
        bottomMargin
    )
}

fun AdView.setAdSizeType(adSizeType: AdSizeType) {
    val adSize = when (adSizeType) {
        AdSizeType.DefaultSizeType -> {
            AdSize.DEFAULT
        }
        AdSizeType.Adaptive -> {
            AdSize.ASPECT_FIT
        }
        is AdSizeType.CustomSize -> {
            // Custom and Exact both store width and height before the size is applied; only the
            // size constant differs.
            updateCustomSize(adSizeType.width, adSizeType.height)
            AdSize.CUSTOM
        }
        is AdSizeType.Exact -> {
            updateCustomSize(adSizeType.width, adSizeType.height)
            AdSize.UNSAFE_CUSTOM
        }
    }
    setAdViewSize(adSize)
}

fun List<AdView>.updateAdSizeType(provider: CarouselAdProvider) {
    this.forEach {
        // provider.adSizeType() is called once for each view.
        it.setAdSizeType(provider.adSizeType())
    }
}
