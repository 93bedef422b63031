/*
 * Groups the five nullable animated PNG drawables for the slot, coin and three point auras into
 * one value.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia

import androidx.annotation.Keep

import com.linecorp.apng.ApngDrawable

@Keep
data class SoldeLiaAPNGModel(
    val slotAPNG: ApngDrawable?,
    val coinAPNG: ApngDrawable?,
    val auraAPNGAvailablePoint: ApngDrawable?,
    val auraAPNGInvestmentPoint: ApngDrawable?,
    val auraAPNGFuturePoint: ApngDrawable?,
)
