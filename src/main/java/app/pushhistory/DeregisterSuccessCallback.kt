package app.pushhistory

import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class DeregisterSuccessCallback(val owner: LoginStateHolder) : () -> Unit {
    override fun invoke() {
        // Deregistration passes false as the first argument, unlike registration.
        owner.listener?.let {
            it.onLoginResult(false, PnpResultType.API_SUCCESS)
        }
    }
}
