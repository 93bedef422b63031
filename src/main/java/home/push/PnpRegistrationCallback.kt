package home.push

import app.analytics.AppPreferences
import callbacks2.LoginCallback
import jp.co.valvilio.cytevan.android.common.Constant

/**
 * Receives the push registration's result as PushHistorySync.statusListener. A success stores the
 * opt-in that the home's registration check, the notification box and Settings read; any failure
 * leaves it off.
 */
class PnpRegistrationCallback(private val appPreferences: AppPreferences) : LoginCallback {
    override fun onLoginResult(mIsShowAnim: Boolean, pnpResultType: Constant.PnpResultType) {
        if (pnpResultType == Constant.PnpResultType.API_SUCCESS) {
            appPreferences.setPnpSetting(true)
        }
    }
}
