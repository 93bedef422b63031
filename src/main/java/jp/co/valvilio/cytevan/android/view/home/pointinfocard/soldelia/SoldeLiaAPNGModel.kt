package jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia

import androidx.annotation.Keep

import apng.AnimatedImage

/**
 * Every image is nullable, so callers must handle a missing APNG for any layer.
 */
@Keep
data class SoldeLiaAPNGModel(
    val slotAPNG: AnimatedImage?,
    val coinAPNG: AnimatedImage?,
    val auraAPNGAvailablePoint: AnimatedImage?,
    val auraAPNGInvestmentPoint: AnimatedImage?,
    val auraAPNGFuturePoint: AnimatedImage?,
)
