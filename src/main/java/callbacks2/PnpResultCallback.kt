/*
 * Reports a result as an integer error code and a result type.
 */
package callbacks2

import jp.co.valvilio.cytevan.android.common.Constant

interface PnpResultCallback {
    fun onPnpResult(pnpErrorCode: Int, pnpResultType: Constant.PnpResultType)
}
