package app.coachingstate

import app.evolve2.CoachingAnimationViewDTO
import app.evolve2.NorbeLioAnimationDTO
import app.model.Answer
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

/**
 * The coaching overlay's view states while messages play: panda, background and message shown
 * with the close cross and the next chevron. The shake variants are the floating (left-docked)
 * layout, where the arrow shakes.
 */
class EvolveAnimationStateFactory {
    private fun messageState(messages: List<NorbeLioTextModel>, floating: Answer) = NorbeLioAnimationDTO(
        Answer.YES,
        CoachingAnimationViewDTO(
            isPandaVisible = Answer.YES,
            isPandaFloatingLeft = floating,
            isCoachingBackgroundVisible = Answer.YES,
            isCoachingBackgroundFloatingLeft = floating,
            isMessageContentVisible = Answer.YES,
            message = messages,
            isCrossVisible = Answer.YES,
            isRightChevronVisible = Answer.YES,
        )
    )

    fun showCoachingMessageSequentiallyState(messages: List<NorbeLioTextModel>) = messageState(messages, Answer.NO)

    fun showCoachingMessageSequentiallyForShakeState(messages: List<NorbeLioTextModel>) = messageState(messages, Answer.YES)

    fun continueCoachMessageState(messages: List<NorbeLioTextModel>) = messageState(messages, Answer.NO)

    fun continueCoachMessageForShakeState(messages: List<NorbeLioTextModel>) = messageState(messages, Answer.YES)
}
