/*
 * View holder for the blank row that SpacedCarouselAdapter sizes to a leading or trailing offset.
 */
package quatevan.carousel

import android.widget.LinearLayout

class OffsetViewHolder(private val container: LinearLayout) : BaseViewHolder(container) {
    override fun getContainer(): LinearLayout {
        return container
    }
}
