/*
 * View holder for the blank gap row that SpacedCarouselAdapter places between two ads.
 */
package quatevan.carousel

import android.widget.LinearLayout

class SeparatorViewHolder(private val container: LinearLayout) : BaseViewHolder(container) {
    override fun getContainer(): LinearLayout {
        return container
    }
}
