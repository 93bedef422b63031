package app.coaching

import app.evolve2.CoachingSession
import app.model.Answer
import jp.co.valvilio.cytevan.android.BR
import norbelio.NorbeLioViewModel

/** The coaching view model with its session: told when the last message has been shown. */
class CoachingStateHolder(val viewModel: NorbeLioViewModel, val session: CoachingSession) {
    /** Marks the coaching completed and tells the view model's observers. */
    fun notifyShown() {
        session.updateCompletion(Answer.YES)
        viewModel.callbacks.notifyCallbacks(viewModel, BR._all, null)
    }
}
