/*
 * Passes a fetched access token and onResult straight to the registrar's onAutoRegistered.
 */
package app.push2

class TokenResultHandler(
    private val manager: PnpDeviceRegistrar,
    private val onResult: (Boolean, Exception?) -> Unit
) : (String) -> Unit {

    override fun invoke(accessToken: String) {
        manager.onAutoRegistered(accessToken, onResult)
    }
}
