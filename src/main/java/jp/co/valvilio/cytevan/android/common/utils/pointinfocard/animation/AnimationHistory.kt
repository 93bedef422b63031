/*
 * Lists seven grant animation history states, from not yet shown through shown, cancelled or
 * failed.
 */
package jp.co.valvilio.cytevan.android.common.utils.pointinfocard.animation

import androidx.annotation.Keep

/**
 * Grant animation history states
 */
@Keep
enum class AnimationHistory {
    ANIMATION_NOT_SHOWN,
    ANIMATION_SHOWN,
    NO_ANIMATION_NEEDED,
    ANIMATION_STARTED_PROCESSING,
    SLOT_ANIMATION_WILL_BE_PLAYED,
    GRANT_ANIMATION_CANCELLED,
    ERROR_IN_ANIMATION
}
