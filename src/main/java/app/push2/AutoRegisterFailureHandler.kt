/*
 * Handles a failed automatic registration by logging it, re-running register when no current token
 * is stored, then reporting failure to the callback.
 */
package app.push2

class AutoRegisterFailureHandler(
    private val registrar: PnpDeviceRegistrar,
    private val callback: (success: Boolean, exception: Exception) -> Unit
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        registrar.logger.error(exception, "Auto register failed.")
        val currentToken = registrar.readValue("fcm.current_token")
        if (currentToken.isNullOrBlank()) {
            registrar.register()
        }
        callback(false, exception)
    }
}
