/*
 * Closes the coaching card when invoked: it marks visibility and answer YES, shows the loading
 * state and, only while coachingOpen is false, sets coachingState to ClearState and then Init.
 */
package app.coaching

import app.model.Answer
import norbelio.state.NorbeLioEvent

class CoachingCloseAction(private val uiService: NorbeLioUiService) : () -> Unit {

    override fun invoke() {
        uiService.coachingUiDto.updateVisibility(Answer.YES)
        uiService.coachingController?.controller?.showLoading()
        if (uiService.coachingUiDto.coachingOpen.value.not()) {
            uiService.coachingState.value = NorbeLioEvent.ClearState
            uiService.coachingState.value = NorbeLioEvent.Init
        }
        uiService.coachingUiDto.updateAnswer(Answer.YES)
    }

}
