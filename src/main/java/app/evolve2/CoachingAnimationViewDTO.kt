/*
 * Mutable view state for a coaching animation. Every flag is an Answer defaulting to NO, and the
 * message list starts empty, so a new instance has all flags NO.
 */
package app.evolve2

import app.model.Answer
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

data class CoachingAnimationViewDTO(
    var isPandaVisible: Answer = Answer.NO,
    var isPandaFloatingLeft: Answer = Answer.NO,
    var isCoachingBackgroundVisible: Answer = Answer.NO,
    var isCoachingBackgroundFloatingLeft: Answer = Answer.NO,
    var isMessageContentVisible: Answer = Answer.NO,
    var message: List<NorbeLioTextModel> = emptyList(),
    var isCrossVisible: Answer = Answer.NO,
    var isRightChevronVisible: Answer = Answer.NO,
)
