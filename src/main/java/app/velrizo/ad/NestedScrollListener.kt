/*
 * Passes the ad helper's scrollable flag straight to the custom nested scroll view, turning its
 * scrolling on or off to match.
 */
package app.velrizo.ad

import com.valvilio.android.ads.runa.extension.AdViewHelper
import jp.co.valvilio.cytevan.android.view.uiservice.customview.CustomNestedScrollView

class NestedScrollListener(private val scrollView: CustomNestedScrollView) : AdViewHelper.ScrollableListener {
    override fun onScrollable(scrollable: Boolean) {
        scrollView.setScrollEnabled(scrollable)
    }
}
