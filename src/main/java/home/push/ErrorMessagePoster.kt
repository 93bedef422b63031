package home.push

import kotlinx.coroutines.flow.MutableStateFlow
import pointstate.PointInfoState

// Puts a card's state into its error state with the message that tells why.
object ErrorMessagePoster {
    fun post(message: String, state: MutableStateFlow<PointInfoState>) {
        state.value = PointInfoState.ErrorState(message)
    }
}
