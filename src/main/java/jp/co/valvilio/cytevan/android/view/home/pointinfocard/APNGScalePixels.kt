/*
 * Groups width and height pixel sizes for the aura, slot and coin images.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard

import androidx.annotation.Keep

@Keep
data class APNGScalePixels(
    val auraWidthPixel: Int,
    val auraHeightPixel: Int,
    val slotWidthPixel: Int,
    val slotHeightPixel: Int,
    val coinWidthPixel: Int,
    val coinHeightPixel: Int
)
