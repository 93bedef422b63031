package callbacks2

import com.valvilio.tech.mobile.push.model.HistoryData
import jp.co.valvilio.cytevan.android.common.Constant

interface PushHistoryCallback {
    /**
     * The list is null when no history was fetched; the result type says why.
     */
    fun receivePushedHistories(
        rakutenPushArrayList: MutableList<HistoryData>?,
        pnpResultType: Constant.PnpResultType
    )

    fun receiveSetRead(pnpResultType: Constant.PnpResultType)
}
