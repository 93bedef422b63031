/*
 * Mutable data class grouping five Answer values with an AnimationType and an AnimationState;
 * since every property is a var, any holder can change a shared instance.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.home.pointinfo.animation

import androidx.annotation.Keep
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationState
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType
import app.model.Answer

/**
 * equals, hashCode and copy cover all seven constructor properties.
 */
@Keep
data class DefaultAnimationControllerModel(
    var isShowAnyAnimation: Answer,
    var isAvailablePointsSlotAndCoinAnimShow: Answer,
    var availablePointsAnimationType: AnimationType,
    var isAvailablePointsAuraShow: Answer,
    var isInvestmentPointsAuraShow: Answer,
    var isFuturePointsAuraShow: Answer,
    var visibleState: AnimationState
)
