/*
 * Pushes coaching message states into norbeLioUiService.uiStateFlow. For each state it picks the
 * shake variant or the plain variant, depending on whether floating coaching is enabled.
 * showMessage builds a state that shows the messages sequentially from the start, and
 * showMessageSequence builds a continue state for a sequence already under way. Each call replaces
 * the flow's current value, so only the latest state is held.
 */
package app.norbelio

import app.coachingstate.EvolveAnimationStateFactory
import app.coaching.NorbeLioUiService
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class NorbeLioPresenter(
    val norbeLioUiService: NorbeLioUiService,
    private val norbeLioAnimationStateFactory: EvolveAnimationStateFactory,
    private val homeFragment: HomeFragment,
    private val norbeLioController: NorbeLioController?
) {
    fun showMessage(message: List<NorbeLioTextModel>) {
        // The flag is read on every call, so if it changes between calls, the next message uses
        // the other variant.
        if (norbeLioUiService.norbeLioViewModel.isFloatingCoachingEnabled()) {
            norbeLioUiService.uiStateFlow.value = (
                norbeLioAnimationStateFactory.showCoachingMessageSequentiallyForShakeState(
                    message
                )
            )
        } else {
            norbeLioUiService.uiStateFlow.value = (
                norbeLioAnimationStateFactory.showCoachingMessageSequentiallyState(
                    message
                )
            )
        }
    }

    fun showMessageSequence(message: List<NorbeLioTextModel>) {
        if (norbeLioUiService.norbeLioViewModel.isFloatingCoachingEnabled()) {
            norbeLioUiService.uiStateFlow.value = (
                norbeLioAnimationStateFactory.continueCoachMessageForShakeState(
                    message
                )
            )

        } else {
            norbeLioUiService.uiStateFlow.value = (
                norbeLioAnimationStateFactory.continueCoachMessageState(
                    message
                )
            )
        }
    }
}
