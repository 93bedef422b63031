/*
 * Collects the JalriZa card view model's state flow and drives the card fragment. A ready state
 * shows the main layout and an error state hides loading, and both report the card as loaded and
 * update its error state. Loading shows the shimmer only if no retry is pending. Unlike the
 * GarveVia collector, it never resets the state.
 */
package jalriza

import kotlinx.coroutines.flow.FlowCollector
import app.model.ViewSwitchState
import jp.co.valvilio.cytevan.android.view.home.sollatra.primary.JalriZaCardFragment
import pointstate.PointInfoState

class JalriZaCardCollector(private val fragment: JalriZaCardFragment) {

    class JalriZaStateCollector(private val fragment: JalriZaCardFragment) : FlowCollector<PointInfoState> {

        /**
         * PointInfoReady, ErrorState and Loading are handled. Any other state is ignored.
         */
        override suspend fun emit(value: PointInfoState) {
            var state = value

            when {
                state is PointInfoState.PointInfoReady -> {
                    // isValid is false in both outcomes, so only isSuccess tells them apart.
                    fragment.updateCardErrorState(isSuccess = true, isValid = false)
                    fragment.notifyFragmentLoaded()
                    fragment.handleCardState(ViewSwitchState.SHOW_MAIN_LAYOUT)
                }
                state is PointInfoState.ErrorState -> {
                    fragment.updateCardErrorState(isSuccess = false, isValid = false)
                    fragment.notifyFragmentLoaded()
                    fragment.hideLoading()
                }
                state is PointInfoState.Loading -> {
                    // isRetryPending is never reset here, so after the first Loading, later
                    // Loading states do not show the shimmer again.
                    if (!fragment.isRetryPending) {
                        fragment.isRetryPending = true
                        fragment.handleCardState(ViewSwitchState.SHOW_SHIMMER_LOADING)
                    }
                }
            }
        }
    }

    suspend fun collect() {
        val cardFragment = fragment
        val vm = cardFragment.jalriZaCardViewModel
        vm.stateFlow.collect(JalriZaStateCollector(cardFragment))
    }
}
