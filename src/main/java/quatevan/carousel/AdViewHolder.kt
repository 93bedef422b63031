/*
 * View holder whose LinearLayout container receives an ad view at bind time.
 */
package quatevan.carousel

import android.widget.LinearLayout

class AdViewHolder(private val container: LinearLayout) : BaseViewHolder(container) {
    override fun getContainer(): LinearLayout {
        return container
    }
}
