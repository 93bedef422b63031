/*
 * Single-method, no-argument callback invoked through onUnauthorizedErrorOccurred.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.listeners

interface UnauthorizedAccessErrorListener {
    fun onUnauthorizedErrorOccurred()
}
