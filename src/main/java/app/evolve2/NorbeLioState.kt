package app.evolve2

import app.melbemex.NorbeLioController
import app.melbemex.NorbeLioPandaController
import app.norbelio.LayeredImageHandler
import app.norbelio.NorbeLioPresenter
import app.norbelio.NorbeLioStepPresenter
import app.norbelio.NorbeLioViewModelHolder
import home.push.NorbeLioPushPresenter

/**
 * The coaching overlay's controllers, built once by NorbeLioUiService: the data presenter (loads
 * and groups the messages), the view controller (button, state presets), the panda view controller,
 * the layered-image handler, the message presenter, the view-model holder and the animator that
 * plays the overlay's appear, expand, panda and message animations.
 */
class NorbeLioState(
    val dataPresenter: NorbeLioPushPresenter,
    val controller: NorbeLioController,
    val viewController: NorbeLioPandaController,
    val layeredImageHandler: LayeredImageHandler,
    val presenter: NorbeLioPresenter,
    val viewModelHolder: NorbeLioViewModelHolder,
    val animator: NorbeLioStepPresenter,
) {
    /** The header background slide (ShowCoachingAnimation) runs on the panda view controller's fragment. */
    val backgroundAnimator: NorbeLioPandaController get() = viewController
}
