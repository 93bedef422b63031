/*
 * Watches the home fragment's process and lifecycle state flows together. The first time the view
 * model accepts their pair as a valid transition, it resets the presenter's coaching state to Init
 * and cancels the scope it was given. Each emission from either flow yields a fresh pair, and a
 * pair equal to the previous one is dropped before the check.
 */
package homecallbacks

import android.util.Pair
import app.model.ProcessState
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import kotlinx.coroutines.CoroutineScope
import norbelio.state.NorbeLioEvent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.coroutines.Continuation

/** Launched by HomeFragment as a coroutine block; the continuation its caller passes is not used. */
class CoachingCollector(
    private val fragment: HomeFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = collect(scope)

    suspend fun collect(scope: CoroutineScope) {
        // combine waits until both flows have emitted once, then pairs their latest values;
        // android.util.Pair equality compares both members, which distinctUntilChanged relies on.
        fragment.processStateFlow.combine(fragment.lifecycleStateFlow) { processState, lifecycleState ->
            Pair(
                processState,
                lifecycleState
            )
        }
            .distinctUntilChanged()
            .collect(object : FlowCollector<Pair<ProcessState, ProcessState>> {
                override suspend fun emit(value: Pair<ProcessState, ProcessState>) {
                    val viewModel = fragment.norbeLioViewModel
                    val processState: ProcessState = value.first
                    val lifecycleState: ProcessState = value.second
                    if (viewModel.isTransitionValid(processState, lifecycleState)) {
                        // With no presenter the coaching reset is skipped, but the scope is still
                        // cancelled.
                        fragment.norbeLioPresenter?.run { uiService.coachingState.value = NorbeLioEvent.Init }
                        // Cancelling the scope stops this collection when it runs inside that
                        // scope, so the reset then happens at most once per launch.
                        scope.cancel()
                    }
                }
            })

    }

}
