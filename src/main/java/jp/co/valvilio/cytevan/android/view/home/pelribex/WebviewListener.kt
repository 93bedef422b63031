/*
 * Callback for a tapped link URL and whether it opens as a tab.
 */
package jp.co.valvilio.cytevan.android.view.home.pelribex

interface WebviewListener {
    fun onClickLink(url: String, isTab: Boolean)
}
