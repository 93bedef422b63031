/*
 * Delivers a login outcome with an animation flag and result type.
 */
package callbacks2

import jp.co.valvilio.cytevan.android.common.Constant

interface LoginCallback {
    fun onLoginResult(mIsShowAnim: Boolean, pnpResultType: Constant.PnpResultType)
}
