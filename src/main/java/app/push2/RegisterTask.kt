/*
 * Builds a new registration model from the token, user id, options and the registrar's client
 * credentials, and replaces the registrar's model with it. If the model is non-null it is saved to
 * the registration cache, and the result of the tags update is returned.
 */
package app.push2

import com.valvilio.tech.mobile.push.model.RegistrationModel
import java.util.concurrent.Callable

class RegisterTask(val owner: PnpDeviceRegistrar,
                   val token: String,
                   val userId: String?,
                   val options: Map<String, String>?) : Callable<Any?> {

    override fun call(): Any? {
        // The token is masked in the log.
        owner.logger2.debug(
                "${Thread.currentThread()} : cacheRequest() called with: " +
                        "accessToken = ***, userId = $userId, options = $options "
        )
        owner.logger2.debug("registrationModel = ${owner.registrationModel}")
        owner.registrationModel = RegistrationModel(token, owner.clientId, owner.clientSecret,  userId, owner.deviceId(), options)
        owner.logger2.debug("registrationModel = ${owner.registrationModel}")
        owner.registrationModel?.let { RegistrationCache.saveRegistration(owner.context2, it) }
        return owner.sendTagsUpdate(token, userId, options)
    }
}
