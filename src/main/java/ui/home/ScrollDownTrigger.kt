/*
 * Fires the controller's bottom-of-scroll expansion; does nothing without a presenter.
 */
package ui.home

import app.model.Answer

class ScrollDownTrigger (private val controller: HomeCardController) {

    fun triggerScrollDown() {
        controller.viewModel?.triggerExpansionFromLeftToRight(Answer.YES)
    }

}
