/*
 * A vertical, non-reversed linear layout whose vertical scrolling a flag can switch off.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.layout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Custom LayoutManager to enable / disable scrolling
 */
class ScrollControllingLayoutManager(context: Context) :
    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
    @JvmField
    var isScrollEnabled = true

    /**
     * Scrolls only when the flag is true and the parent allows it.
     */
    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
