/*
 * Collects the GarveVia card view model's PointInfoState flow and maps each state onto the
 * fragment's shimmer, error flags and view-model fields. Loading shows the shimmer once per
 * pending load. PointInfoReady hides the shimmer and reports recovery and a finished load.
 * ErrorState hides the shimmer and marks every article section as failed. After every emission,
 * including states that match no branch, the view model's state is set back to Initial and its
 * bindings are refreshed.
 */
package garvevia

import kotlinx.coroutines.flow.FlowCollector
import app.model.VisibilityState
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import pointstate.PointInfoState

class GarveViaCardCollector(private val fragment: GarveViaCardFragment) {

    class GarveViaStateCollector(private val fragment: GarveViaCardFragment) : FlowCollector<PointInfoState> {

        override suspend fun emit(value: PointInfoState) {
            val cardFragment = fragment
            var state = value

            when {
                state is PointInfoState.Loading -> {
                    // dataPending keeps repeated Loading emissions from showing the shimmer again.
                    // Nothing in this class clears it.
                    if (!cardFragment.dataPending) {
                        cardFragment.dataPending = true
                        cardFragment.updateShimmerState(VisibilityState.VISIBLE)
                    }
                    val viewModel = cardFragment.viewModel
                    if (!cardFragment.dataPending) {
                        viewModel.isError = true
                        viewModel.isLoading = false
                    }
                    viewModel.headerImageFailed = false
                    viewModel.latestArticleFailed = false
                    viewModel.upComingArticleFailed = false
                    viewModel.pastArticleFailed = false
                    val showContent = false
                    viewModel.isHeaderVisible = showContent
                }

                state is PointInfoState.PointInfoReady -> {
                    val viewModel = cardFragment.viewModel
                    viewModel.isError = false
                    viewModel.isLoading = false
                    cardFragment.updateShimmerState(VisibilityState.HIDE)
                    // The recovery call goes to the parent only when errorNotified was true. The
                    // cast throws if the parent is not a HomeFragment.
                    if (cardFragment.errorNotified) {
                        cardFragment.errorNotified = false
                        (cardFragment.parentFragment as HomeFragment).notifyCardErrorRecovered()
                    }
                    cardFragment.notifyFragmentLoaded()
                    cardFragment.sendRATShow()
                }

                state is PointInfoState.ErrorState -> {
                    cardFragment.updateShimmerState(VisibilityState.HIDE)
                    val viewModel = cardFragment.viewModel
                    viewModel.isError = false
                    viewModel.isLoading = true
                    viewModel.headerImageFailed = true
                    viewModel.latestArticleFailed = true
                    viewModel.upComingArticleFailed = true
                    viewModel.pastArticleFailed = true
                    cardFragment.setErrorTask()
                    cardFragment.setBoldErrorText()
                }
            }
            val viewModel = cardFragment.viewModel
            // This runs after every branch, so the view model is left at Initial once each
            // emission has been handled.
            viewModel.mutableUiState.value = PointInfoState.Initial
            viewModel.notifyChange()
        }
    }

    /**
     * Suspends while uiState is being collected, and passes each value to a new
     * GarveViaStateCollector.
     */
    suspend fun collect() {
        val cardFragment = fragment
        val vm = cardFragment.viewModel
        vm.uiState.collect(GarveViaStateCollector(cardFragment))
    }
}
