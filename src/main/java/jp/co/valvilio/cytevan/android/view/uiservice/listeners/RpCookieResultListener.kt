package jp.co.valvilio.cytevan.android.view.uiservice.listeners

/**
 * Both name and value are non-null Kotlin Strings, so Java callers must not pass null.
 */
interface RpCookieResultListener {
    fun onGetRpFinished(name: String, value: String)
}
