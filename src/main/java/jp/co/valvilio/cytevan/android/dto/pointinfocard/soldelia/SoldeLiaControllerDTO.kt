/*
 * Holds the immutable display settings for point-card animations: an Answer flag for each
 * animation or aura, one animation type and a visible state.
 */
package jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia

import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationState
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType
import app.model.Answer

/**
 * Compares by value, and copy() gives a variant with one setting changed.
 */
data class SoldeLiaControllerDTO(
    val isShowAnyAnimation: Answer,
    val isAvailablePointsSlotAndCoinAnimShow: Answer,
    val availablePointsAnimationType: AnimationType,
    val isAvailablePointsAuraShow: Answer,
    val isInvestmentPointsAuraShow: Answer,
    val isFuturePointsAuraShow: Answer,
    val visibleState: AnimationState
)
