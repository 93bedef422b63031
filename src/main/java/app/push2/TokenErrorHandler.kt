/*
 * Ignores the token-fetch exception and calls the registrar's onAutoRegistered with an empty token
 * and onError.
 */
package app.push2

class TokenErrorHandler(
    private val manager: PnpDeviceRegistrar,
    private val onError: (Boolean, Exception?) -> Unit
) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        manager.onAutoRegistered("", onError)
    }
}
