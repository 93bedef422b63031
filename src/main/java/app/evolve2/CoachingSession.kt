package app.evolve2

import app.model.Answer
import jp.co.valvilio.cytevan.android.common.Constant

/**
 * The coaching overlay's session: the message shown (id, image, text, link, high-five type) and
 * the flags its handlers set and read while the overlay appears, expands, steps through its
 * messages and closes. A new session shows nothing and has nothing playing.
 */
class CoachingSession {
    var messageId: String? = null
    var imageUrl: String? = null
    var description: String? = null
    var linkUrl: String? = null
    var highFiveType: Constant.HighFiveType? = null

    /** The overlay has played its appear animation. */
    var hasAppeared: Answer = Answer.NO
    /** The expansion was started by scrolling down. */
    var isTriggeredFromScrollDown: Answer = Answer.NO
    /** The panda's offsets have been measured. */
    var pandaAnswer: Answer = Answer.NO
    /** The last message has been reached (answered). */
    var answer: Answer = Answer.NO
    /** The overlay is shown. */
    var visibility: Answer = Answer.NO
    /** The overlay's close button was used (closed by the user). */
    var status: Answer = Answer.NO
    /** The overlay was skipped to the end. */
    var skipped: Answer = Answer.NO
    /** The coaching was completed. */
    var completed: Answer = Answer.NO
    /** The panda image is on the view. */
    var pandaLoaded: Answer = Answer.NO
    /** The coaching content is ready to show. */
    var coachingReady: Answer = Answer.NO
    /** The layered (panda + overlay) image is loaded. */
    var pandaImageLoaded: Answer = Answer.NO
    /** The coaching's link may be opened. */
    var isLinkAvailable: Answer = Answer.NO
    /** No overlay animation is playing. */
    var isWholeAnimationNotPlaying: Answer = Answer.YES
    /** The overlay is collapsed to the panda. */
    var isCollapsed: Answer = Answer.NO
    /** Every message has played up to the last one. */
    var isAllAnimationsPlayingFinishedTillLastMessage: Answer = Answer.NO
    /** The overlay is open (expanded). */
    var coachingOpen: Answer = Answer.NO
    /** The high-five screen was opened from the floating panda. */
    var highFiveOpened: Answer = Answer.NO
    /** The user agreed (tapped through) rather than closing. */
    var agreementAnswer: Answer = Answer.NO

    fun updateVisibility(value: Answer) { visibility = value }
    fun updateAnswer(value: Answer) { answer = value }
    fun updateStatus(value: Answer) { status = value }
    fun updateSkip(value: Answer) { skipped = value }
    fun updateCompletion(value: Answer) { completed = value }
    fun updatePanda(value: Answer) { pandaLoaded = value }
    fun updateCoaching(value: Answer) { coachingReady = value }
    fun updatePandaImageLoaded(value: Answer) { pandaImageLoaded = value }
    fun updateLinkAvailability(value: Answer) { isLinkAvailable = value }
    fun updateCollapsed(value: Answer) { isCollapsed = value }
    fun updateMessagesFinished(value: Answer) { isAllAnimationsPlayingFinishedTillLastMessage = value }

    /** Playing is the opposite of isWholeAnimationNotPlaying. */
    fun updateAnimationPlaying(value: Answer) {
        isWholeAnimationNotPlaying = if (value.value) Answer.NO else Answer.YES
    }
}
