/*
 * Handles a new push token during automatic registration. It saves the token with the user
 * identifier, then queues an authentication request whose result or error reaches the same
 * callback through the two handlers.
 */
package app.push2

import app.request.PushAuthRequest
import com.valvilio.tech.mobile.push.model.RegistrationModel

class AutoRegisterTokenHandler(
    private val registrar: PnpDeviceRegistrar,
    private val registrationModel: RegistrationModel,
    private val callback: (success: Boolean, exception: Exception?) -> Unit
) : (String) -> Unit {
    override fun invoke(token: String) {
        registrar.saveRegistration(token, registrationModel.userIdentifier)
        RequestExecutor.enqueue(
            PushAuthRequest(registrar, registrationModel.accessToken),
            TokenResultHandler(registrar, callback),
            TokenErrorHandler(registrar, callback)
        )
    }
}
