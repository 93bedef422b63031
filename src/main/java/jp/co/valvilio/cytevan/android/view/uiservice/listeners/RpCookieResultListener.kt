package jp.co.valvilio.cytevan.android.view.uiservice.listeners

/**
 * Gets the RP cookie's value, or the error that stopped the fetch (either may be null).
 */
interface RpCookieResultListener {
    fun onGetRpFinished(rpCookieValue: String?, error: String?)
}
