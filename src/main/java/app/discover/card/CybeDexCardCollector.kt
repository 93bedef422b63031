/*
 * Passes each state from the fragment's view model to UI calls on the fragment. collect suspends
 * while a CybeDexStateEmitter consumes the state flow, and the emitter maps ready, error and
 * loading states to fragment methods. Any other state is ignored.
 */
package app.discover.card

import kotlinx.coroutines.flow.FlowCollector
import app.model.ViewSwitchState
import jp.co.valvilio.cytevan.android.view.home.sollatra.secondary.CybeDexCardFragment
import pointstate.PointInfoState
import kotlinx.coroutines.CoroutineScope

class CybeDexCardCollector(val fragment: CybeDexCardFragment) {

    suspend fun collect(scope: CoroutineScope) {
        fragment.cybeDexCardViewModel.state.collect(CybeDexStateEmitter(fragment))
    }

    class CybeDexStateEmitter(val fragment: CybeDexCardFragment) :
        FlowCollector<PointInfoState> {

        override suspend fun emit(value: PointInfoState) {
            when (value) {
                is PointInfoState.PointInfoReady -> {
                    // Ready and error both call notifyFragmentLoaded. They differ in the first
                    // flag passed to updateCardErrorState and in the view they show next.
                    fragment.updateCardErrorState(true, false)
                    fragment.notifyFragmentLoaded()
                    fragment.handleUiEvent(ViewSwitchState.SHOW_MAIN_LAYOUT)
                }
                is PointInfoState.ErrorState -> {
                    fragment.updateCardErrorState(false, false)
                    fragment.notifyFragmentLoaded()
                    fragment.hideShimmerAndRefresh()
                }
                is PointInfoState.Loading -> {
                    // hasLoadedOnce limits the shimmer to the first Loading state; later loading
                    // emissions keep the current layout.
                    if (!fragment.hasLoadedOnce) {
                        fragment.hasLoadedOnce = true
                        fragment.handleUiEvent(ViewSwitchState.SHOW_SHIMMER_LOADING)
                    }
                }
                else -> {}
            }
        }
    }
}
