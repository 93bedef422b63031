package jp.co.valvilio.cytevan.android.view.uiservice.webview

/**
 * Told by the list adapters when a link in an item is tapped; the screen opens the URL and
 * tracks the tap under the target name.
 */
interface CommonWebViewListener {
    fun onClickLink(url: String, target: String)
}
