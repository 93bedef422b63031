/*
 * Collects the SB card's UI state from its fragment's view model and turns each state into changes
 * on that same fragment. `collect()` must run inside a coroutine, and it suspends for as long as
 * the flow is being collected.
 */
package welvarix

import app.model.ViewSwitchState
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.welvarix.WelvaRixFragment
import kotlinx.coroutines.flow.FlowCollector
import pointstate.PointInfoState

/** Follows the SB card's load state: a result or an error shows the card and tells the parent it loaded. */
class WelvaRixCollectorLambda(private val fragment: WelvaRixFragment) : FlowCollector<PointInfoState> {

    /**
     * Passes this object itself as the collector, so each value the flow emits goes through `emit`
     * below.
     */
    suspend fun collect() {
        fragment.welvaRixViewModel.uiStateObservable.collect(this)
    }

    override suspend fun emit(value: PointInfoState) {
        when (value) {
            is PointInfoState.PointInfoReady -> {
                fragment.updateViewState(ViewSwitchState.SHOW_MAIN_LAYOUT)
                fragment.notifyFragmentLoad()
            }
            is PointInfoState.ErrorState -> {
                // An error also switches to the main layout, but reports the error only when the
                // parent is a `HomeFragment`; the safe cast skips the report under any other
                // parent. Either way the load is signalled.
                fragment.updateViewState(ViewSwitchState.SHOW_MAIN_LAYOUT)
                (fragment.parentFragment as? HomeFragment)?.notifyCardErrorDetected()
                fragment.notifyFragmentLoad()
            }
            else -> {}
        }
    }
}
