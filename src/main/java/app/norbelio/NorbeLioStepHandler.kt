/*
 * A visibility callback for one coaching step. When the step is visible and not skipped, it
 * continues the message sequence and sets both animationOffset and currentIndexOfBlock to
 * stepIndex + 1.
 */
package app.norbelio

import app.model.Answer
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

class NorbeLioStepHandler(
    private val presenter: NorbeLioPresenter,
    private val messages: List<NorbeLioTextModel>,
    private val stepIndex: Int,
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            if (!presenter.norbeLioUiService.coachingUiDto.skipped.value) {
                presenter.showMessageSequence(messages)
                presenter.norbeLioUiService.animationOffset.value = stepIndex + 1
                presenter.norbeLioUiService.coachingUiModel.currentIndexOfBlock =
                    presenter.norbeLioUiService.animationOffset.value
                // This branch runs on the last block. With 3 blocks, for example, stepIndex 2
                // records answer YES and notifies the state holder.
                if (stepIndex == presenter.norbeLioUiService.coachingUiModel.blockOfMessage.size - 1) {
                    presenter.norbeLioUiService.coachingUiDto.answer = Answer.YES
                    presenter.norbeLioUiService.coachingStateHolder.notifyShown()
                }
            }
        }
    }
}
