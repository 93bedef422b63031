/*
 * Feeds a RecyclerView with small banners, loading each image and attaching a BannerClickListener
 * built from the position and the adapter. When the list holds more than one banner the final row
 * is drawn flat and transparent, while all other rows get a 2dp elevation and the layout's own
 * card colour.
 */
package selnovik

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.campaign.BannerClickListener
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner.CyroVanSmallBanners
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

class EvolveSmallBannerAdapter(
    val webViewListener: CommonWebViewListener,
    private val imageLoader: ImageLoaderService
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var banners: List<CyroVanSmallBanners> = listOf()

    override fun getItemCount(): Int {
        return banners.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: SmallBannerViewHolder = holder as SmallBannerViewHolder
        banners[position].imageUrl?.let {
            imageLoader.loadPlainImage(viewHolder.bannerImage.context, it, viewHolder.bannerImage, R.drawable.default_image)
        }
        viewHolder.itemView.setOnClickListener(BannerClickListener(position, this))
        val size = banners.size
        // With five banners only position 4 goes flat; a single banner keeps its card look because
        // size must exceed 1.
        if (size > 1 && position == size - 1) {
            viewHolder.cardBanner.cardElevation = 0F
            viewHolder.cardBanner.setCardBackgroundColor(Color.TRANSPARENT)
        } else {
            viewHolder.cardBanner.run {
                // Converts 2dp to pixels, so a density of 3.0 gives 6px. Elevation and background
                // are set on every other bind because a holder may be recycled from the flat last row.
                cardElevation = 2 * this.context.resources.displayMetrics.density
                setCardBackgroundColor(viewHolder.defaultCardBackground)
            }
        }

        // Content descriptions are only set for the automation QA flavor
        if ("release" == "automationqa") {
            viewHolder.bannerImage.contentDescription = "ed_sb_iv_$position"
        }
    }

    /**
     * The view-type argument is ignored since every row inflates the same layout, not attached to
     * parent so RecyclerView can add it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, index: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.evolve_discovery_small_banner_item, parent, false)
        return SmallBannerViewHolder(itemView)
    }

    class SmallBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var bannerImage: ImageView
        var cardBanner: CardView
        /**
         * Holds the card colour the layout inflated with, read before any bind changes it, so a
         * row recycled from the transparent last position can get it back.
         */
        val defaultCardBackground: ColorStateList

        init {
            bannerImage = view.requireViewById<ImageView>(R.id.iv_banner)
            cardBanner = view.requireViewById<CardView>(R.id.card_banner)
            defaultCardBackground = cardBanner.cardBackgroundColor
        }
    }
}
