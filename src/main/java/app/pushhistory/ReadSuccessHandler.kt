package app.pushhistory

import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

/**
 * Ignores its String input and only reports a successful login to the status listener.
 */
class ReadSuccessHandler(private val manager: PushHistorySync) : (String?) -> Unit {
    override fun invoke(input: String?) {
        manager.statusListener?.onLoginResult(true, PnpResultType.API_SUCCESS)
    }
}
