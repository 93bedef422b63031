/*
 * Four grant animation kinds, from none or launch-only to low or high available-points, each
 * holding its name as a string.
 */
package jp.co.valvilio.cytevan.android.common.utils.pointinfocard.animation

import androidx.annotation.Keep

/**
 * Animation type.
 */
@Keep
enum class AnimationType(val type: String) {
    NO_ANIMATION("NO_ANIMATION"),
    ONLY_LAUNCH_ANIMATION("ONLY_LAUNCH_ANIMATION"),
    LOW_AVAILABLE_POINTS_ANIMATION("LOW_AVAILABLE_POINTS_ANIMATION"),
    HIGH_AVAILABLE_POINTS_ANIMATION("HIGH_AVAILABLE_POINTS_ANIMATION")
}
