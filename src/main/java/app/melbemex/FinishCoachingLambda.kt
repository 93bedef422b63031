/*
 * Ends coaching when invoked: marks it skipped, shows loading on the nested coaching controller if
 * one exists, and marks it complete. Without an agreement answer, Hidden and then Completed are
 * emitted in that order before completion is recorded.
 */
package app.melbemex

import app.model.Answer
import norbelio.state.NorbeLioEvent

class FinishCoachingLambda(private val controller: NorbeLioPandaController) :
    () -> Unit {
    override fun invoke() {
        controller.uiService.coachingUiDto.updateSkip(Answer.YES)
        controller.uiService.coachingController?.controller?.showLoading()
        if (!controller.uiService.coachingUiDto.agreementAnswer.value) {
            controller.uiService.coachingEvent.value = NorbeLioEvent.Hidden
            controller.uiService.coachingEvent.value = NorbeLioEvent.Completed
        }
        controller.uiService.coachingUiDto.updateCompletion(Answer.YES)
    }
}
