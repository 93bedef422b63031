package pointstate

// The UI state a home card's view model publishes to its fragment while it loads its data.
sealed class PointInfoState {
    object Initial : PointInfoState()
    object Loading : PointInfoState()
    object Success : PointInfoState()
    object PointInfoReady : PointInfoState()
    object Skipped : PointInfoState()
    data class ErrorState(val message: String) : PointInfoState()
}
