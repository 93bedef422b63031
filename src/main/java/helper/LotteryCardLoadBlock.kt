/*
 * Collects the lottery card's state flow and maps its states to the fragment's layout.
 */
package helper

import app.model.ViewSwitchState
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import kotlinx.coroutines.flow.FlowCollector
import pointstate.PointInfoState

/** Follows the lottery card's load state: a result shows the card, an error reports it once. */
class LotteryCardLoadBlock(private val fragment: PelvaRixFragment) : FlowCollector<PointInfoState> {

    /**
     * Suspends for as long as the view model's state flow is collected.
     */
    suspend fun collect() {
        fragment.viewModel.state.collect(this)
    }

    override suspend fun emit(value: PointInfoState) {
        when (value) {
            is PointInfoState.PointInfoReady -> {
                // Both outcomes switch to the main layout. Success then reports the fragment
                // loaded, and an error runs setErrorTask instead. All other states are ignored.
                fragment.applyLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
                fragment.notifyFragmentLoaded()
            }
            is PointInfoState.ErrorState -> {
                fragment.applyLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
                fragment.setErrorTask()
            }
            else -> {}
        }
    }
}
