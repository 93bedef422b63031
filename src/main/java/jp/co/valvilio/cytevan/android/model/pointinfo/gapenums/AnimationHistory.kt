package jp.co.valvilio.cytevan.android.model.pointinfo.gapenums

/**
 * An enum holds one value at a time, so only one outcome is recorded.
 */
enum class AnimationHistory {
    ANIMATION_NOT_SHOWN, // animation was not shown
    ANIMATION_SHOWN, // animation was shown
    NO_ANIMATION_NEEDED, // no animation was needed
    ANIMATION_STARTED_PROCESSING, // animation was started and it is still processing
    SLOT_ANIMATION_WILL_BE_PLAYED, // slot animation will be played
    GRANT_ANIMATION_CANCELLED // grant animation was cancelled
}
