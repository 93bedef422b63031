/*
 * Single-method callback with no arguments, invoked through onClose.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.listeners

interface OnTorviDexHalfModalCloseListener {
    fun onClose()
}
