package app.coaching

import norbelio.state.NorbeLioEvent

/**
 * What follows each overlay animation: the layered panda's entrance plays the panda (Init), the
 * panda's jump shows the card (ShowEmpty), and the card's appear or expand starts the first
 * message (Resume).
 */
class LayeredEntranceFinishedAction(private val uiService: NorbeLioUiService) : () -> Unit {
    override fun invoke() = uiService.runIfAttached { uiService.coachingState.value = NorbeLioEvent.Init }
}

class PandaAnimationFinishedAction(private val uiService: NorbeLioUiService) : () -> Unit {
    override fun invoke() = uiService.runIfAttached { uiService.coachingState.value = NorbeLioEvent.ShowEmpty }
}

class AppearAnimationFinishedAction(private val uiService: NorbeLioUiService) : () -> Unit {
    override fun invoke() = uiService.runIfAttached { uiService.coachingState.value = NorbeLioEvent.Resume }
}

class ExpandAnimationFinishedAction(private val uiService: NorbeLioUiService) : () -> Unit {
    override fun invoke() = uiService.runIfAttached { uiService.coachingState.value = NorbeLioEvent.Resume }
}
