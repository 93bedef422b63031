/*
 * Passes a failed access-token fetch's exception, a fixed message and onError on to the
 * registrar's reportError.
 */
package app.push2

class AccessTokenFailureHandler(
    private val manager: PnpDeviceRegistrar,
    private val onError: (Exception) -> Unit
) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        manager.reportError(
            exception,
            "Failed to fetch access token.",
            onError
        )
    }
}
