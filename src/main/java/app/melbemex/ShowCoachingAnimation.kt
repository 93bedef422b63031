/*
 * When made visible, shows the current coaching message, then slides the header container out with
 * a right-to-left animation. When the slide finishes, the UI state is set to a DTO with every view
 * flag NO and no messages, and is then replaced by none options. Floating coaching is marked
 * visible and closed, the panda animations restart, and a close click is tracked for floating
 * coaching. Nothing happens when visible is false or no background animator exists.
 */
package app.melbemex

import android.view.animation.AnimationUtils
import app.evolve2.CoachingAnimationViewDTO
import app.evolve2.NorbeLioAnimationDTO
import app.norbelio.BooleanCallbackInvoker
import app.norbelio.setOnAnimationFinished
import app.model.Answer
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

class ShowCoachingAnimation(private val controller: NorbeLioController) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        if (visible) {
            controller.norbeLioUiService.coachingController?.presenter?.showMessage(controller.norbeLioUiService.uiStateFlow.value.coachingAnimationViewDTO.message)

            // Runs last, after the slide finishes. It resets state again and, only in floating
            // mode, records a close click tagged with the session's message id.
            val onBackgrouhndAnimationListener: () -> Unit = {

                controller.resetState()
                controller.norbeLioViewModel.setFloatingCoachingVisible(Answer.YES)
                controller.norbeLioViewModel.markFloatingCoachingClosed()

                controller.restartAnimations(controller.norbeLioViewModel.isFloatingCoachingEnabled())

                val coachingStateHolder = controller.norbeLioUiService.coachingStateHolder
                if (coachingStateHolder.viewModel.isFloatingCoachingEnabled()) {
                    // tracking event
                    coachingStateHolder.viewModel
                        .dependencies.appComponent.ratService
                        .trackClick(
                            "top",
                            "ptc_hitouch_floating_close_app_" + coachingStateHolder.session.messageId,
                        )
                }
            }

            val binding = controller.homeFragment.homeBinding

            // Without a background animator no animation starts, so neither listener runs and the
            // state stays as it is.
            controller.norbeLioUiService.coachingController?.backgroundAnimator?.let { backgroundAnimator ->
                val onBackgroundContentAnimationListener: (Boolean) -> Unit = {
                    val messages: List<NorbeLioTextModel> = emptyList()
                    controller.norbeLioUiService.uiStateFlow.value = NorbeLioAnimationDTO(
                        Answer.YES,
                        CoachingAnimationViewDTO(
                            Answer.NO,
                            Answer.NO,
                            Answer.NO,
                            Answer.NO,
                            Answer.NO,
                            messages,
                            Answer.NO,
                            Answer.NO,
                        ),
                    )
                    controller.resetState()
                    onBackgrouhndAnimationListener.invoke()
                }

                val backgroundAnimation = AnimationUtils.loadAnimation(
                    backgroundAnimator.homeFragment.requireContext(),
                    R.anim.slide_right_to_left_evolve_coaching_bacground,
                )

                // The finish callback is wrapped in a BooleanCallbackInvoker, and the listener
                // ignores its Boolean argument.
                backgroundAnimation.setOnAnimationFinished(BooleanCallbackInvoker(onBackgroundContentAnimationListener))

                binding.headerInclude.container.startAnimation(backgroundAnimation)
            }
        }

    }
}
