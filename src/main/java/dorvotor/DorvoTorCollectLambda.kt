package dorvotor

import app.model.VisibilityState
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.dorvotor.DorvoTorFragment
import kotlinx.coroutines.flow.FlowCollector
import pointstate.PointInfoState

/**
 * Follows the campaign card's load state: a result hides the shimmer and tells the parent the card
 * has loaded; an error is also reported to the parent once.
 */
class DorvoTorCollectLambda(private val fragment: DorvoTorFragment) : FlowCollector<PointInfoState> {

    suspend fun collect() {
        fragment.dorvoTorViewModel.uiState.collect(this)
    }

    override suspend fun emit(value: PointInfoState) {
        when (value) {
            is PointInfoState.PointInfoReady -> {
                fragment.setShimmerState(VisibilityState.HIDE)
                if (fragment.cardErrorNotified) {
                    fragment.cardErrorNotified = false
                    (fragment.parentFragment as HomeFragment).notifyCardErrorRecovered()
                }
                fragment.notifyParentFragmentLoaded()
            }
            is PointInfoState.ErrorState -> {
                fragment.setShimmerState(VisibilityState.HIDE)
                if (!fragment.cardErrorNotified) {
                    fragment.cardErrorNotified = true
                    (fragment.parentFragment as HomeFragment).notifyCardErrorDetected()
                }
                fragment.notifyParentFragmentLoaded()
            }
            else -> {}
        }
    }
}
