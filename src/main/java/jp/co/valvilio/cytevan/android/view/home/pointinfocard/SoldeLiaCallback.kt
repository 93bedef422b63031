/*
 * Single-method callback handed the SoldeLiaEvents when a slot animation finishes; lambdas can
 * implement it.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard

import androidx.annotation.Keep

import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.events.SoldeLiaEvents

@Keep
fun interface SoldeLiaCallback {
    fun slotAnimationFinished(soldeLiaEvents: SoldeLiaEvents)
}
