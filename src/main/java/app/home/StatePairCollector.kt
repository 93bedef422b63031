/*
 * Receives each state pair from a flow and, when the view model's shouldReset approves it, emits
 * STATE_RESET into both of the fragment's state flows. After that it asks shouldReload and, if
 * true, requests a reload with YES. emit only delegates to collectState.
 */
package app.home

import android.util.Pair
import app.model.Answer
import app.model.ProcessState
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

class StatePairCollector(private val fragment: HomeFragment) :
    FlowCollector<Pair<ProcessState, ProcessState>> {

    override suspend fun emit(value: Pair<ProcessState, ProcessState>) {
        collectState(value)
    }

    suspend fun collectState(
        pair: Pair<ProcessState, ProcessState>
    ) {
        val firstState: ProcessState = pair.first
        val secondState: ProcessState = pair.second
        val state: ProcessState =
            ProcessState.STATE_RESET

        // Every pair that shouldReset rejects is dropped with no emission and no reload check.
        val jobAllowed: Boolean =
            fragment.norbeLioViewModel
                .shouldReset(firstState, secondState)

        if (jobAllowed) {
            // Both flows are put back to the reset state
            fragment.lifecycleStateFlow.emit(state)
            // The reload check below starts only after both emit calls have returned.
            fragment.fullResetStateFlow.emit(state)

            val hasPrecisionLocationEnable: Boolean =
                fragment.norbeLioViewModel.shouldReload()
            // shouldReload is consulted only on the reset path.
            if (hasPrecisionLocationEnable) {
                val answer: Answer =
                    Answer.YES
                // When norbeLioPresenter is null, the reload request is skipped without
                // notice.
                fragment.norbeLioPresenter?.requestReload(answer)
            }
        }
    }
}
