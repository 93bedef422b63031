/*
 * When enabled while the coaching view is hidden, shows coaching and posts Resume; floating
 * coaching then overwrites it with Pause. A false value does nothing.
 */
package app.melbemex

import norbelio.state.NorbeLioEvent

class OnCoachingEnabledChanged(private val controller: NorbeLioController) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        if (it) if (!controller.norbeLioUiService.coachingUiDto.visibility.value) {
            controller.showCoaching()
            controller.norbeLioUiService.coachingState.value = NorbeLioEvent.Resume
            if (controller.norbeLioViewModel.isFloatingCoachingEnabled()) controller.norbeLioUiService.coachingState.value = NorbeLioEvent.Pause
        }
    }
}
