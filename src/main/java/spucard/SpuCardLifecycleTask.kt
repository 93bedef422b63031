/*
 * collect mirrors the view model's apiState flow onto the card and suspends for as long as that
 * collection runs. Success and error both hide the shimmer, update the card's error state without
 * notifying, and then call notifyFragmentLoad. Only error also hides the content.
 */
package spucard

import app.model.ViewSwitchState
import app.model.VisibilityState
import app.model.Answer
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.view.home.spudisplay.SpuDisplayCardFragment
import pointstate.PointInfoState

/** Follows the card's load state: shimmer while loading, no shimmer once loaded, the card hidden on error. */
class SpuCardLifecycleTask(private val fragment: SpuDisplayCardFragment) {
    suspend fun collect() {
        // Without a view model the function returns at once and no state is ever applied.
        val viewModel = fragment.viewModel ?: return
        viewModel.apiState.collect { state ->
            when (state) {
                is PointInfoState.Loading -> fragment.handleLoadState(ViewSwitchState.SHOW_SHIMMER_LOADING)
                is PointInfoState.Success -> {
                    // The shimmer goes; whether the content shows is updateData's to say.
                    fragment.setShimmerVisibility(VisibilityState.HIDE)
                    // Success clears the error state. notifyFragmentLoad follows, so no separate
                    // notification is sent here.
                    fragment.updateCardErrorState(isRecovery = true, shouldNotify = false)
                    fragment.notifyFragmentLoad()
                }
                is PointInfoState.ErrorState -> {
                    fragment.setShimmerVisibility(VisibilityState.HIDE)
                    // hideContent is set first, and notifying BR._all then refreshes every bound
                    // property, so the hidden content shows on screen.
                    viewModel.hideContent = Answer.YES
                    viewModel.callbacks.notifyCallbacks(viewModel, BR._all, null)
                    // Error marks the card as failed, and notifyFragmentLoad still runs so loading
                    // completes.
                    fragment.updateCardErrorState(isRecovery = false, shouldNotify = false)
                    fragment.notifyFragmentLoad()
                }
                else -> Unit
            }
        }
    }
}
