package jp.co.valvilio.cytevan.android.common.utils.pointinfocard.animation

import androidx.annotation.Keep

/**
 * Animation Controller model to show various properties required for
 * Grant Animations to work correctly.
 */
@Keep
data class AnimationControllerModel(
    val isShowAnyAnimation: Boolean,
    val isAvailablePointsSlotAndCoinAnimShow: Boolean,
    val availablePointsAnimationType: AnimationType,
    val isAvailablePointsAuraShow: Boolean,
    val isInvestmentPointsAuraShow: Boolean,
    val isFuturePointsAuraShow: Boolean,
    val isDisabled: Boolean,
    val isInvisible: Boolean
)
