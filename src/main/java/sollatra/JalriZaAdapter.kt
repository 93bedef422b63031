/*
 * Shows banners in a RecyclerView. Each row inflates a layout, and its holder finds the banner
 * image view. Binding loads the banner image with a placeholder chosen by aspect ratio, and a row
 * click opens the banner link through the web view listener. In the automationqa build type, rows
 * also get test tags and content descriptions.
 */
package sollatra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ShapeImageBinding
import app.campaign.ImpressionTracker

import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraBannerModel
import jp.co.valvilio.cytevan.android.view.home.sollatra.primary.JalriZaCardFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

class JalriZaAdapter(
    var webviewListener: CommonWebViewListener,
    private val imageLoaderService: ImageLoaderService,
    private val fragment: JalriZaCardFragment,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning this list calls no notify method, so the caller has to refresh the adapter.
     */
    var items: List<PrimarySollaTraBannerModel> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Rows without an imageUrl skip loading. TWO_TO_ONE gets the rectangle placeholder; any
        // other aspect ratio, including null, gets the default image.
        item.imageUrl?.let { imageUrl ->
            val placeHolderImage = when (item.aspectRatio) {
                "TWO_TO_ONE" -> R.drawable.ic_rectangle_default
                else -> R.drawable.default_image
            }
            imageLoaderService.loadImage(imageUrl, (holder as BannerViewHolder).imageView, placeHolderImage, fragment);
        }
        holder.itemView.setOnClickListener {
            // The tracking id appends the item id, so item id 7 reports ptc_app_top_discover_7.
            // With no linkUrl the click does nothing.
            item.linkUrl?.let { webviewListener.onClickLink(it, "ptc_app_top_discover_${item.id}") }
        }
        if (BuildConfig.BUILD_TYPE == "automationqa") {
            ImpressionTracker.tagView("pdc_lv_i", position, "_img", (holder as BannerViewHolder).imageView)
            // Position 3 gives the contentDescription pdc_lv_i3_iv.
            holder.itemView.contentDescription = "pdc_lv_i${position}_iv"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.primary_discover_list_item, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * Wraps the row root and iv_primary_banner in ShapeImageBinding. The cast throws if the root
     * is not a ConstraintLayout, and requireViewById throws if the id is missing.
     */
    inner class BannerViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imageView: ImageView

        init {
            val listBindingHolder = ShapeImageBinding(
                itemView as ConstraintLayout, itemView.requireViewById<ImageView>(R.id.iv_primary_banner)
            )
            imageView = listBindingHolder.contentView as ImageView
        }
    }
}
