/*
 * Carries one animation type string, which defaults to the type of
 * AnimationType.ONLY_LAUNCH_ANIMATION when none is passed.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType

data class TotalHeldPointsModel(
    val animationType: String = AnimationType.ONLY_LAUNCH_ANIMATION.type
)
