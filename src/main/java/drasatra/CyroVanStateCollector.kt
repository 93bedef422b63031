/*
 * Reacts to each PointInfoState from the card view model by switching the card fragment's layout.
 * A ready state shows the main layout, makes the card visible, reports recovery to the parent once
 * if an error was flagged, and then resets the view model state. An error state is passed to
 * apiErrorHandling. A loading state shows the shimmer only while pendingReload is false.
 * notifyChange runs after every state, including states this collector does not handle.
 */
package drasatra

import kotlinx.coroutines.flow.FlowCollector
import app.model.ViewSwitchState
import app.model.VisibilityState
import pointstate.PointInfoState
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment

class CyroVanStateCollector(private val fragment: CyroVanCardFragment) :
    FlowCollector<PointInfoState> {

    override suspend fun emit(state: PointInfoState) {
        if (state is PointInfoState.PointInfoReady) {
            fragment.updateLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
            fragment.viewModel.setVisibility(VisibilityState.VISIBLE)
            // The flag is cleared before notifying, so recovery is reported once per flagged
            // error. The cast throws if the parent is not a HomeFragment.
            if (fragment.cardErrorNotified) {
                fragment.cardErrorNotified = false
                (fragment.parentFragment as HomeFragment).notifyCardErrorRecovered()
            }
            fragment.notifyFragmentLoaded()
            fragment.viewModel.resetState()
        } else if (state is PointInfoState.ErrorState) {
            fragment.apiErrorHandling()
        } else if (state is PointInfoState.Loading) {
            // Nothing here resets pendingReload, so later loading states skip the shimmer until
            // other code clears it.
            if (!fragment.pendingReload) {
                fragment.pendingReload = true
                fragment.updateLayoutState(ViewSwitchState.SHOW_SHIMMER_LOADING)
                fragment.viewModel.resetState()
            }
        }
        fragment.viewModel.notifyChange()
    }
}
