/*
 * Holds the coaching service, home fragment, factory, view model and nav drawer binder that the
 * coaching handlers share. It offers the state changes those handlers request: writing the
 * binder's default, none or loading options into the UI state flow, enabling the header arrow
 * icon, and restarting the panda animations.
 */
package app.melbemex

import app.coaching.NorbeLioUiService
import app.model.Answer
import app.support.NavDrawerBinder
import norbelio.di.NorbeLioFactory
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import norbelio.NorbeLioViewModel

class NorbeLioController(
    val norbeLioUiService: NorbeLioUiService,
    val homeFragment: HomeFragment,
    val norbeLioViewFactory: NorbeLioFactory,
    val norbeLioViewModel: NorbeLioViewModel,
    val navDrawerBinder: NavDrawerBinder,
) {
    fun showCoaching() {
        norbeLioUiService.uiStateFlow.apply {
            value = navDrawerBinder.defaultOptions()
        }
    }

    fun setButtonEnabled(isEnabled: Answer) {
        homeFragment.homeBinding.headerInclude.arrowIcon.isEnabled = isEnabled.value
    }

    fun resetState() {
        norbeLioUiService.uiStateFlow.value = navDrawerBinder.getNoneOptions()
    }

    fun showLoading() {
        norbeLioUiService.uiStateFlow.apply {
            value = navDrawerBinder.getLoadingOptions()
        }
    }

    /**
     * Only floating coaching restarts. Each animation is stopped before it is started so it plays
     * from the beginning, and a null animation is skipped.
     */
    fun restartAnimations(isFloatingCoachingEnabled: Boolean) {
        if (isFloatingCoachingEnabled) {
            val pandaAnim = norbeLioUiService.coachingAnimationDto.pandaJumpingAnimation
            val bgAnim = norbeLioUiService.coachingAnimationDto.pandaKiraKiraAnimation
            pandaAnim?.stop()
            bgAnim?.stop()
            pandaAnim?.start()
            bgAnim?.start()
        }
    }
}
