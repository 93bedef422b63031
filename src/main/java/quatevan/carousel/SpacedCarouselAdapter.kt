/*
 * Carousel adapter that lays out ads as a flat sequence of rows: an optional leading offset, each
 * ad, a separator between neighbouring ads, and an optional trailing offset. addAds replaces the
 * shared ad list; reloadItems rebuilds the rows from it with toRowList and then notifies
 * RecyclerView, so the display stays stale until reloadItems runs. Each row kind has its own view
 * type and holder class. Ad rows are bound by moving the ad view into the holder's container,
 * while offset and separator rows are transparent boxes sized to their width.
 */
package quatevan.carousel

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import com.valvilio.android.ads.core.util.removeSelfFromParent
import com.valvilio.android.ads.runa.AdView

class SpacedCarouselAdapter(
    iCarouselAdProvider: CarouselAdProvider,
    adViewList: ArrayList<AdView> = ArrayList()
) :
    BaseCarouselAdapter(iCarouselAdProvider, adViewList) {
    private val adViews = adViewList
    /**
     * Derived from adViews by reloadItems; item count, view types and binding all read this list,
     * not the ads directly.
     */
    private val rows = ArrayList<RowItem>()

    /**
     * One entry per displayed item; offset and separator rows carry the width used to size their
     * box.
     */
    sealed class RowItem {
        data class SEPARATOR(
            val width: Int
        ) : RowItem()

        data class OFFSET(
            val width: Int
        ) : RowItem()

        data class ADVIEW(
            val adView: AdView
        ) : RowItem()

        companion object
    }

    override fun addAds(adViews: List<AdView>): BaseCarouselAdapter {
        return addItems(adViews)
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    /**
     * Each row kind gets its own view type, so RecyclerView reuses a holder only for rows of the
     * same kind.
     */
    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is RowItem.ADVIEW -> VIEW_TYPE_AD
            is RowItem.SEPARATOR -> VIEW_TYPE_SEPARATOR
            is RowItem.OFFSET -> VIEW_TYPE_OFFSET
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return buildViewHolder(parent, viewType)
    }

    override fun reloadItems() {
        // Cleared and refilled in place before notifying, so RecyclerView sees the complete new
        // list when it queries again.
        rows.removeAll { true }
        rows.addAll(getAdViewList().toRowList())
        notifyDataSetChanged()
    }

    override fun getAdViewList(): ArrayList<AdView> {
        return adViews
    }

    @VisibleForTesting
    internal fun buildViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than separator or offset gets an ad holder.
        return when (viewType) {
            VIEW_TYPE_SEPARATOR -> SeparatorViewHolder(LinearLayout(parent.context))
            VIEW_TYPE_OFFSET -> OffsetViewHolder(LinearLayout(parent.context))
            else -> {
                AdViewHolder(LinearLayout(parent.context).apply {
                    // Ad rows wrap their width to the ad and take the height of the tallest ad
                    // held when the holder is created.
                    val maxHeight = AdViewUtils.retrieveMaxHeight(getAdViewList())
                    layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            maxHeight
                        ).apply {
                            gravity = Gravity.CENTER_VERTICAL
                        }

                    gravity = Gravity.CENTER
                    orientation = LinearLayout.VERTICAL
                })
            }
        }
    }

    @VisibleForTesting
    internal fun bindHolder(holder: BaseViewHolder, position: Int) {
        when (val row = rows[position]) {
            is RowItem.ADVIEW -> {
                holder.getContainer().apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    // A recycled container still holds the ad of its last position, so it is
                    // removed first. A View can have only one parent. A recycled ad must be
                    // detached from its old container before it is added, or addView throws.
                    removeAllViews()
                    row.adView.removeSelfFromParent()
                    addView(row.adView)
                }
            }
            is RowItem.SEPARATOR -> {
                holder.getContainer().apply {
                    layoutParams = LinearLayout.LayoutParams(row.width, 10).apply {
                        gravity = Gravity.CENTER
                    }
                    setBackgroundColor(Color.TRANSPARENT)
                }
            }
            is RowItem.OFFSET -> {
                holder.getContainer().apply {
                    // Sized the same way as a separator row; only where the width comes from
                    // differs.
                    layoutParams = LinearLayout.LayoutParams(row.width, 10).apply {
                        gravity = Gravity.CENTER
                    }
                    setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    /**
     * Clears and refills the shared list in place; the rows are not rebuilt until reloadItems is
     * called.
     */
    private fun addItems(items: List<AdView>): SpacedCarouselAdapter {
        adViews.removeAll { true }
        adViews.addAll(items)
        return this
    }

    @VisibleForTesting
    internal fun List<AdView>.toRowList(): List<RowItem> {
        val items = mutableListOf<RowItem>()
        getAdViewList().forEachIndexed { index, adView ->
            if (getLeadingOffset() > 0 && index == 0) {
                items.add(RowItem.OFFSET(getLeadingOffset()))
            }
            items.add(RowItem.ADVIEW(adView))
            // No separator follows the last ad, so n ads get n - 1 separators.
            if (getSeparatorWidth() > 0 && index < getAdViewList().size - 1) {
                items.add(RowItem.SEPARATOR(getSeparatorWidth()))
            }
            // With a single ad, index 0 is both first and last, so both offsets surround it.
            if (getTrailingOffset() > 0 && index == getAdViewList().size - 1) {
                items.add(RowItem.OFFSET(getTrailingOffset()))
            }
        }

        return items
    }

    companion object {
        /**
         * Only tells row kinds apart in getItemViewType and buildViewHolder, so the three values
         * must stay distinct.
         */
        private const val VIEW_TYPE_AD = 1
        private const val VIEW_TYPE_SEPARATOR = 2
        private const val VIEW_TYPE_OFFSET = 3
    }
}
