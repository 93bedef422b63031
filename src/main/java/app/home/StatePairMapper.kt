/*
 * Keeps argument order in the pair: full-reset state first, lifecycle state second.
 */
package app.home

import android.util.Pair
import app.model.ProcessState

class StatePairMapper : suspend (ProcessState, ProcessState) -> Pair<ProcessState, ProcessState> {

    override suspend operator fun invoke(
        fullResetState: ProcessState,
        lifecycleState: ProcessState
    ): Pair<ProcessState, ProcessState> =
        Pair(fullResetState, lifecycleState)

}
