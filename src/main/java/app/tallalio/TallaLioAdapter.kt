/*
 * Shows a list of banner images in a RecyclerView as either list cards or carousel items, with the
 * style fixed by the item type given at construction. onCreateViewHolder picks the layout and
 * holder from that type, and onBindViewHolder casts to the same holder, loads the image with Glide
 * and attaches a click listener for the banner's link. Callers fill banners directly, and
 * assigning it does not notify the RecyclerView.
 */
package app.tallalio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.campaign.ImpressionTracker
import app.databinding.ConstraintRootBinding
import app.databinding.TypedViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.valvilio.gap.ads.mission_ui.ui.adapter.MissionClickListener
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.welvarix.TallaLioModel
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener
import androidx.viewbinding.ViewBindings

class TallaLioAdapter(
    @JvmField var webviewListener: CommonWebViewListener,
    type: Constant.SbcItemType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val itemType: Constant.SbcItemType = type
    /**
     * Starts empty, so getItemCount is 0 until a caller assigns a list.
     */
    @JvmField
    var banners: List<TallaLioModel> = emptyList()

    /**
     * Scales the image to fill the view with center cropping and shows defaultImage, a drawable
     * resource id, until the url loads.
     */
    fun loadBannerImage(url: String, imageView: ImageView, defaultImage: Int) {
        val context = imageView.getContext()
        ((Glide.with(context)
            .load(url)
            .centerCrop() as RequestBuilder<*>)
            .placeholder(defaultImage) as RequestBuilder<*>)
            .into(imageView)
    }

    override fun getItemCount(): Int {
        return banners.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The position comes from getItemCount, so it stays within banners.
        val banner: TallaLioModel = banners[position]
        val img_url: String? = banner.bannerImageUrl
        // A banner without an image url gets no image and no click listener, so a recycled view
        // keeps whatever the previous bind left on it.
        if (img_url != null) {
            // An image loads only when the pickup flag suits the adapter type: the list shows
            // pickup banners and the carousel shows the rest. For example, a TYPE_LIST banner with
            // pickup false gets no image but still gets its click listener below.
            if (itemType === Constant.SbcItemType.TYPE_LIST && banner.pickup) {
                val bannerHolder = viewHolder as ListBannerViewHolder
                loadBannerImage(img_url, bannerHolder.bannerImage, R.drawable.ic_rectangle_default)
            } else if (itemType === Constant.SbcItemType.TYPE_CAROUSEL && !banner.pickup) {
                val carouselHolder = viewHolder as CarouselBannerViewHolder
                loadBannerImage(img_url, carouselHolder.bannerImage, R.drawable.default_image)
            }
            val link_url: String? = banner.bannerLinkUrl
            if (link_url != null) {
                // The listener gets the adapter and the banner as well as the link.
                viewHolder.itemView.setOnClickListener(
                    MissionClickListener(this, banner, link_url)
                )
            }
            val pickup = banner.pickup
            if ("release" == "automationqa") {
                //AutomationQA Ids
                if (pickup) {

                    val bannerHolder = viewHolder as ListBannerViewHolder
                    ImpressionTracker.tagView("sbcc_lvp_i", position, "_img", bannerHolder.bannerImage)
                } else {
                    val bannerHolder = viewHolder as CarouselBannerViewHolder
                    ImpressionTracker.tagView("sbcc_lvnp_i", position, "_img", bannerHolder.bannerImage)
                }
                viewHolder.itemView.setContentDescription("sbcc_lvp_i" + position + "_iv")
            }
        }
    }

    /**
     * viewType is ignored: TYPE_CAROUSEL gets the carousel layout and every other type gets the
     * list layout, which is why the casts in onBindViewHolder match.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (itemType === Constant.SbcItemType.TYPE_CAROUSEL) {
            val itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sbc_banner_carousel_item, parent, false)
            CarouselBannerViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sbc_banner_list_item, parent, false)
            ListBannerViewHolder(itemView)
        }
    }

    inner class ListBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        var bannerImage: ImageView

        init {
            // Construction fails fast with the resource name if the layout lacks the image view,
            // and the root view must also be a CardView.
            val view = ViewBindings.findChildViewById<View>(itemView, R.id.iv_sb_banner_list) as ImageView?
            if (view == null) {
                val resourceName = itemView.getResources().getResourceName(R.id.iv_sb_banner_list)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            TypedViewHolder(itemView as CardView, view)
            bannerImage = view
        }
    }

    inner class CarouselBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        var bannerImage: ImageView

        init {
            // Here the root must be a ConstraintLayout, and the carousel image view must exist or
            // construction throws.
            val layout = itemView as ConstraintLayout
            val view = ViewBindings.findChildViewById<View>(itemView, R.id.iv_sb_banner_carousel) as ImageView?
            if (view == null) {
                val resourceName = itemView.getResources().getResourceName(R.id.iv_sb_banner_carousel)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            ConstraintRootBinding(layout, layout, view)
            bannerImage = view
        }
    }
}
