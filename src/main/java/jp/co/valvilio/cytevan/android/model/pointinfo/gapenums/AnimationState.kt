/*
 * Lists animation visibility states, each carrying a string equal to its own name.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.gapenums

enum class AnimationState(val state: String) {
    VISIBLE("VISIBLE"),
    DISABLED("DISABLED"),
    INVISIBLE("INVISIBLE"),
    UNKNOWN("UNKNOWN")
}
