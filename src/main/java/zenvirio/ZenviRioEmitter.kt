/*
 * Maps each loading state from the view model's flow onto the fragment. Ready and error states
 * show the main layout with different card error flags. Loading shows the shimmer once. Every
 * state ends with notifyStateChanged.
 */
package zenvirio

import kotlinx.coroutines.flow.FlowCollector
import jp.co.valvilio.cytevan.android.view.home.rankbenefitscard.ZenviRioFragment

import app.model.ViewSwitchState
import app.model.VisibilityState
import pointstate.PointInfoState

class ZenviRioEmitter(val fragment: ZenviRioFragment): FlowCollector<PointInfoState> {
    override suspend fun emit(emit: PointInfoState) {
        val state: ViewSwitchState = ViewSwitchState.SHOW_MAIN_LAYOUT
        if (emit is PointInfoState.PointInfoReady) {
            fragment.applyScreenState(state)
            fragment.updateCardErrorState(true, false)
            fragment.notifyFragmentLoaded()
        } else if (emit is PointInfoState.ErrorState) {
            fragment.applyScreenState(state)
            fragment.updateCardErrorState(false, false)
            // Only the error state makes the benefits visible and marks the list as shown.
            fragment.viewModel.setBenefitsVisible(VisibilityState.VISIBLE)
            fragment.viewModel.isListShown = true
            fragment.viewModel.notifyStateChanged()
        } else if (emit is PointInfoState.Loading) {
            // isLoadPending stops repeated Loading states from reapplying the shimmer; nothing in
            // this class resets it.
            if (!fragment.isLoadPending) {
                fragment.isLoadPending = true
                fragment.applyScreenState(ViewSwitchState.SHOW_SHIMMER_LOADING)
                fragment.notifyFragmentLoaded()
            }
        }
        // Runs after every state, so the error branch notifies twice.
        fragment.viewModel.notifyStateChanged()
    }
}
