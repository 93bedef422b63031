package jp.co.valvilio.cytevan.android.view.campaign

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class CustomLinearLayoutManager(context: Context, reverseLayout: Boolean, var scrollEnabled: Boolean = true) :
    LinearLayoutManager(context, VERTICAL, reverseLayout) {

    override fun canScrollVertically(): Boolean {
        // When scrollEnabled is false the list does not scroll; the flag is read on every call.
        return scrollEnabled && super.canScrollVertically()
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
