/*
 * Carries integer pixel width and height pairs for the aura, slot and coin images as one value.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto

import androidx.annotation.Keep

@Keep
data class APNGScalePixelsDTO(

    val auraWidthPixel: Int, val auraHeightPixel: Int,
    val slotWidthPixel: Int, val slotHeightPixel: Int,
    val coinWidthPixel: Int, val coinHeightPixel: Int
)
