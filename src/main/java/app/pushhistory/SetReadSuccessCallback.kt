/*
 * Passes API_SUCCESS to the history listener's receiveSetRead after a successful set-read call;
 * with no listener set, nothing happens.
 */
package app.pushhistory

import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class SetReadSuccessCallback(val owner: PushHistorySync) : () -> Unit {
    override fun invoke() {
        owner.historyListener?.let {
            it.receiveSetRead(PnpResultType.API_SUCCESS)
        }
    }
}
