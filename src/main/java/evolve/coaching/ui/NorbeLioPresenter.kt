package evolve.coaching.ui

import app.coaching.NorbeLioUiService
import app.model.Answer
import norbelio.state.NorbeLioEvent
import coroutines.CoroutineHelper
import lifecyclescope.CoroutineScopes

class NorbeLioPresenter(val uiService: NorbeLioUiService) {
    init {
        // Collects coaching events for as long as the home fragment's lifecycle scope is active
        CoroutineHelper.launch(CoroutineScopes.lifecycleScope(uiService.homeFragment)) {
            uiService.coachingState
                .collect(NorbeLioStateCollector(this@NorbeLioPresenter))
        }
    }

    /**
     * ClearState goes in first so that a RestartAnimation equal to the current value still counts
     * as a change. The collector ignores ClearState.
     */
    fun requestReload(isReload: Answer) {
        uiService.coachingState.value = NorbeLioEvent.ClearState
        uiService.coachingState.value = NorbeLioEvent.RestartAnimation(isReload)
    }

    /** Loads the coaching data; [isWholeAnimationStop] says whether all animation stops meanwhile. */
    fun loadCoaching(isWholeAnimationStop: Answer) {
        uiService.coachingState.value = NorbeLioEvent.StartDataLoading(isWholeAnimationStop)
    }

    /** Expands the collapsed coaching view; [isTriggeredFromScrollDown] tells if scrolling did it. */
    fun triggerExpansionFromLeftToRight(isTriggeredFromScrollDown: Answer) {
        uiService.coachingState.value =
            NorbeLioEvent.TriggerExpansionFromLeftToRight(isTriggeredFromScrollDown)
    }
}
