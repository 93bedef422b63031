/*
 * Single-method callback; onClicked passes no arguments to the implementer.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.listeners

interface WordClickListener {
    fun onClicked()
}
