/*
 * Dismisses the coaching by setting the session status to YES.
 */
package app.coaching

import app.model.Answer

class DismissCoachingAction(private val uiService: NorbeLioUiService) : () -> Unit {
    override fun invoke() {
        uiService.coachingUiDto.updateStatus(Answer.YES)
    }
}
