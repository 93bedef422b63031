/*
 * Collects the animation offset flow and, for each offset that maps to a block of messages, posts
 * an event that starts the animation from the second message to the last.
 */
package app.melbemex

import norbelio.state.NorbeLioEvent

class CoachingIndexLauncher(private val controller: NorbeLioController) {

    suspend fun launch() {
        controller.norbeLioUiService.animationOffset.collect { index ->
            val indexInt = index.toInt()
            if (indexInt >= 0 && indexInt < controller.norbeLioUiService.coachingUiModel.blockOfMessage.size) {
                val uiModel = controller.norbeLioUiService.coachingUiModel
                val messages = uiModel.blockOfMessage[uiModel.keyOfBlocks[indexInt]]
                // A key with no block in the map posts nothing.
                if (messages != null)
                    controller.norbeLioUiService.coachingState.value =
                        NorbeLioEvent.StartSecondMesaageToLastMessageAnimation(
                            indexInt, messages,
                        )
            }
        }
    }
}
