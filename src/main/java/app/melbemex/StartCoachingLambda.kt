/*
 * Starts panda coaching when invoked, but only if the UI service's runIfAttached runs the block.
 * It marks panda and coaching on, resizes the arrow icon, and then prepares the animation with the
 * header divider as background.
 */
package app.melbemex

import app.model.Answer

class StartCoachingLambda(
    private val controller: NorbeLioPandaController
) : () -> Unit {
    override fun invoke() {
        controller.uiService.runIfAttached {
            controller.uiService.coachingUiDto.updatePanda(Answer.YES)
            controller.uiService.coachingUiDto.updateCoaching(Answer.YES)
            controller.resizePandaAnim()
            val mainContainer = controller.homeFragment.homeBinding.headerInclude.divider
            val imgPandaIcon = controller.homeFragment.homeBinding.headerInclude.arrowIcon
            // Once the offsets are ready, coaching is marked skipped and complete and loading is
            // shown, like FinishCoachingLambda but with no event emission.
            controller.prepareAnimation(mainContainer, imgPandaIcon) {
                controller.uiService.coachingUiDto.updateSkip(Answer.YES)
                controller.uiService.coachingController?.controller?.showLoading()
                controller.uiService.coachingUiDto.updateCompletion(Answer.YES)
            }
        }
    }
}
