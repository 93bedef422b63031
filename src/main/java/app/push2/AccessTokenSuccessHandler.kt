/*
 * Logs that the access token was fetched, then passes it to onSuccess if that callback is
 * non-null.
 */
package app.push2

class AccessTokenSuccessHandler(
    private val manager: PnpDeviceRegistrar,
    private val onSuccess: ((String) -> Unit)?
) : (String) -> Unit {

    override fun invoke(result: String) {
        manager.logger2.debug("Successfully fetch access token.")
        onSuccess?.invoke(result)
    }
}
