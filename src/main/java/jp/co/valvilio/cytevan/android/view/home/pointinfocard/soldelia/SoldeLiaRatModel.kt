/*
 * Holds one snapshot of a visibility state, the current and previous available points with their
 * timestamps, and an animation type, so before and after values travel together.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia

import androidx.annotation.Keep

import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationState
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType

/**
 * Points and timestamps are held as strings, not numbers.
 */
@Keep
data class SoldeLiaRatModel(
    val visibleState: AnimationState,
    val currentAvailablePoints: String,
    val currentTimeStamp: String,
    val prevAvailablePoints: String,
    val prevTimeStamp: String,
    val availablePointsAnimationType: AnimationType
)
