/*
 * Single-method callback that receives a String through onClick.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.listeners

interface ClickSendInfoListener {
    fun onClick(info: String)
}
