/*
 * A visibility callback for the first coaching step. It always re-enables the coaching button and
 * resets the block index to 0. Only when the step is visible and not skipped does it continue the
 * messages and move to step 1.
 */
package app.norbelio

import app.model.Answer
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

class NorbeLioVisibilityHandler(
    private val presenter: NorbeLioPresenter,
    private val messages: List<NorbeLioTextModel>,
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        val yes = Answer.YES
        presenter.norbeLioUiService.coachingController?.controller?.setButtonEnabled(yes)
        presenter.norbeLioUiService.coachingUiModel.currentIndexOfBlock = 0
        if (isVisible) {
            if (!presenter.norbeLioUiService.coachingUiDto.skipped.value) {
                presenter.showMessageSequence(messages)
                presenter.norbeLioUiService.coachingUiModel.currentIndexOfBlock = 1
                // Reset to a sentinel first so the same step value is emitted again
                presenter.norbeLioUiService.animationOffset.value = Int.MIN_VALUE
                presenter.norbeLioUiService.animationOffset.value = 1
                // A single block means the first step is also the last, so the answer becomes YES
                // and the holder is notified.
                if (presenter.norbeLioUiService.coachingUiModel.blockOfMessage.size == 1) {
                    presenter.norbeLioUiService.coachingUiDto.answer = yes
                    presenter.norbeLioUiService.coachingStateHolder.notifyShown()
                }
            }
        }
    }
}
