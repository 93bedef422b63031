/*
 * Reports a successful unregister as API_SUCCESS with the flag false to the status listener, if
 * one is set.
 */
package app.pushhistory

import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class DeregisterSuccessCallback(val owner: PushHistorySync) : () -> Unit {
    override fun invoke() {
        owner.statusListener?.let {
            it.onLoginResult(false, PnpResultType.API_SUCCESS)
        }
    }
}
