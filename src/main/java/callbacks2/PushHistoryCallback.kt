/*
 * Receives fetched push histories and set-read outcomes; the list, each entry and every result
 * type may be null.
 */
package callbacks2

import com.valvilio.tech.mobile.push.model.HistoryData
import jp.co.valvilio.cytevan.android.common.Constant

interface PushHistoryCallback {
    fun receivePushedHistories(
        rakutenPushArrayList: List<HistoryData?>?,
        pnpResultType: Constant.PnpResultType?
    )

    fun receiveSetRead(pnpResultType: Constant.PnpResultType?)
}
