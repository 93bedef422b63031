/*
 * Lists the animation kinds, from none to a high-available-points variant; each type string equals
 * the constant's name.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.gapenums

enum class AnimationType(val type: String) {
    NO_ANIMATION("NO_ANIMATION"),
    ONLY_LAUNCH_ANIMATION("ONLY_LAUNCH_ANIMATION"),
    LOW_AVAILABLE_POINTS_ANIMATION("LOW_AVAILABLE_POINTS_ANIMATION"),
    HIGH_AVAILABLE_POINTS_ANIMATION("HIGH_AVAILABLE_POINTS_ANIMATION")
}
