package velrizo.card

internal data class VelrizoErrorStateModel(
    var isNetworkError: Boolean = false,
    var isApiError: Boolean = false,
){

    /**
     * Called when the cached card is served, so both error flags clear.
     */
    fun reset() {
        isNetworkError = false
        isApiError = false
    }

    /** The card could not reach the network. */
    fun setNetworkError() {
        isNetworkError = true
        isApiError = false
    }

    /** The card's API call failed. */
    fun setApiError() {
        isNetworkError = false
        isApiError = true
    }
}
