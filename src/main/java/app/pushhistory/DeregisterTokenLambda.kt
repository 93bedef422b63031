package app.pushhistory

import com.valvilio.tech.mobile.push.PushManager

class DeregisterTokenLambda(val owner: PushHistorySync) : (String?) -> Unit {
    /**
     * A null token clears isPnpTracking without calling the SDK, but a missing PushManager.instance
     * throws.
     */
    override fun invoke(accessToken: String?) {
        // Keeps the pending Push SDK request, or null when no access token is available
        owner.pending = if (accessToken == null) null else (PushManager.instance
            ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized."))
            .unregisterWithCallbacks(accessToken, DeregisterSuccessCallback(owner), DeregisterErrorCallback(owner))
    }
}
