/*
 * Three animation states, each carrying its own name as a string.
 */
package jp.co.valvilio.cytevan.android.common.utils.pointinfocard.animation

import androidx.annotation.Keep

/**
 * Animation state
 */
@Keep
enum class AnimationState(val state: String) {
    DISABLED("DISABLED"),
    VISIBLE("VISIBLE"),
    INVISIBLE("INVISIBLE")
}
