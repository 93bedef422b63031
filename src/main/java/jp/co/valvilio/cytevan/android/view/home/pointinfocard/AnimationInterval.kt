/*
 * Mutable holder of two delay values, each defaulting to zero.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard

import androidx.annotation.Keep

@Keep
data class AnimationInterval(
    var delayInvestmentPointHandler: Long = 0L,
    var delayFuturePointHandler: Long = 0L
)
