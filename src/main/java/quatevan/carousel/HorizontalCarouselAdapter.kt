/*
 * Carousel adapter that shows one ad per item, each in a horizontal row as wide as the screen and
 * as tall as the tallest ad. addAds swaps the contents of the shared ad list and reloadItems tells
 * RecyclerView to redraw, so they are called in that order. When a row is bound it is cleared and
 * the ad is detached from its previous parent and added again. Margins or spacer views go around
 * the ad, depending on the ad size type and the spacing settings.
 */
package quatevan.carousel

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.core.util.removeSelfFromParent
import com.valvilio.android.ads.runa.AdView

class HorizontalCarouselAdapter(
    iCarouselAdProvider: CarouselAdProvider,
    adViewList: ArrayList<AdView> = ArrayList()
) :
    BaseCarouselAdapter(iCarouselAdProvider, adViewList) {
    private val adViews = adViewList

    /**
     * Adds a transparent filler View of the given size to the row; it takes up the leading or
     * trailing offset space.
     */
    private fun addSpacer(layout: LinearLayout, gapWidth: Int, ganHeight: Int): View {
        val space = View(layout.context)
        space.setBackgroundColor(Color.TRANSPARENT)
        val spaceLayParams = LinearLayout.LayoutParams(gapWidth, ganHeight)
        spaceLayParams.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        layout.addView(space, spaceLayParams)
        return space
    }

    /**
     * Places the ad using the provider's layout settings. Aspect-fit or custom match-parent sizes,
     * as judged by AdViewUtils, set margins on the row. The default size type adds spacer views
     * instead. Any other size type is treated as CustomSize and gets the offset margins.
     */
    private fun addAdView(layout: LinearLayout, adView: AdView) {
        var adViewLayParams = adView.layoutParams
        if (AdViewUtils.isAspectFitOrCustomMatchParent(getAdSizeType())) {
            // For example, with spacing width 8 and separator width 4, the row gets a margin of 4
            // on each side; with spacing 0 it uses the leading and trailing offsets instead.
            if (getSpacingWidth() > 0) {
                adViewLayParams = adView.layoutParams
                layout.setMargins(
                    getSeparatorWidth(),
                    0,
                    getSeparatorWidth(),
                    0
                )
            } else {
                adViewLayParams = adView.layoutParams
                layout.setMargins(
                    getLeadingOffset(),
                    0,
                    getTrailingOffset(),
                    0
                )
            }

            layout.addView(adView, adViewLayParams)

        } else {
            // The default size type places fixed spacers around the ad instead of margins
            if (getAdSizeType() == AdSizeType.DefaultSizeType) {
                // A spacer is added only for a positive offset, so an offset of 0 leaves the ad
                // against that edge of the row.
                if (getLeadingOffset() > 0) {
                    addSpacer(
                        layout,
                        getLeadingOffset(), ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                layout.addView(adView)
                if (getTrailingOffset() > 0) {
                    addSpacer(
                        layout,
                        getTrailingOffset(), ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                return
            }
            // A size type that is neither the default nor CustomSize makes this cast throw
            // ClassCastException.
            val ip = getAdSizeType() as AdSizeType.CustomSize
            adViewLayParams = adView.layoutParams
            layout.setMargins(
                getLeadingOffset(),
                0,
                getTrailingOffset(),
                0
            )
            layout.addView(adView, adViewLayParams)
        }
    }

    override fun addAds(adViews: List<AdView>): BaseCarouselAdapter {
        return addItems(adViews)
    }

    /**
     * One item per ad; offsets are drawn inside each row, not as separate items.
     */
    override fun getItemCount(): Int {
        return getAdViewList().size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return buildViewHolder(parent, viewType)
    }

    /**
     * Items map one to one onto the shared ad list, so there is no derived list to rebuild;
     * notifying is enough.
     */
    override fun reloadItems() {
        notifyDataSetChanged()
    }

    override fun getAdViewList(): ArrayList<AdView> {
        return adViews
    }

    @VisibleForTesting
    internal fun buildViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return AdViewHolder(LinearLayout(getContext()).apply {
            // Every holder takes the height of the tallest ad held when it is created, so all rows
            // share one height.
            val maxHeight = AdViewUtils.retrieveMaxHeight(getAdViewList())
            layoutParams =
                LinearLayout.LayoutParams(
                    Env.displayUtil.screenSize.intWidth,
                    maxHeight
                ).apply {
                    gravity = Gravity.CENTER
                }
            gravity = Gravity.CENTER
            orientation = LinearLayout.HORIZONTAL
        })
    }

    @VisibleForTesting
    internal fun bindHolder(holder: BaseViewHolder, position: Int) {
        // The position indexes the ad list directly and must be below getItemCount().
        val adView = getAdViewList()[position]
        holder.getContainer().apply {
            setBackgroundColor(Color.TRANSPARENT)
            // A recycled container still holds the ad and spacers of its last position, so they
            // are removed first. A View can have only one parent, so the ad is detached from any
            // earlier container before it is added here.
            removeAllViews()
            adView.removeSelfFromParent()
            addAdView(this, adView)
        }
    }

    /**
     * Clears and refills the shared list in place, keeping the list object given at construction;
     * RecyclerView is not notified here but in reloadItems.
     */
    private fun addItems(items: List<AdView>): HorizontalCarouselAdapter {
        adViews.removeAll { true }
        adViews.addAll(items)
        return this
    }
}
