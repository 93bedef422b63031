/*
 * Shows banner models as image rows. onCreateViewHolder inflates the item layout, and its
 * ViewHolder finds the banner ImageView or throws. onBindViewHolder loads each model's imageUrl
 * through the image loader, scoped to the fragment, with a default rectangle drawable. Each click
 * goes to an AchievedClickListener2 built from the model and this adapter. items starts empty, so
 * the list shows nothing until it is assigned.
 */
package discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener2
import androidx.viewbinding.ViewBindings
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraBannerModel
import jp.co.valvilio.cytevan.android.view.home.sollatra.secondary.CybeDexCardFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener
import app.campaign.ImpressionTracker
import app.databinding.MultiTypeBinding

/**
 * Adapter for the secondary discover banner list
 */
class CybeDexAdapter internal constructor(
    var listener: CommonWebViewListener, val imageLoader: ImageLoaderService,
    val fragment: CybeDexCardFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<SecondarySollaTraBannerModel> = emptyList()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position must be below items.size, which getItemCount reports.
        val model = items[position]
        val imageUrl = model.imageUrl
        // Without an imageUrl the default image is shown, so a recycled holder does not keep its previous image.
        if (imageUrl != null) {
            imageLoader.loadImage(
                imageUrl, (holder as ViewHolder).banner,
                R.drawable.ic_rectangle_default, fragment
            )
        } else {
            (holder as ViewHolder).banner.setImageResource(R.drawable.ic_rectangle_default)
        }
        // The listener is rebuilt on every bind, so a recycled row's click always refers to the
        // model it now shows.
        holder.itemView.setOnClickListener(
            AchievedClickListener2(
                model,
                this
            )
        )
        if ("release" == "automationqa") {
            ImpressionTracker.tagView(
                "sdc_lv_i",
                position,
                "_img",
                (holder as ViewHolder).banner
            )
            holder.itemView.contentDescription =
                "sdc_lv_i" + position + "_iv"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.secondary_discover_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Being inner, each holder keeps a reference to its adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var banner: ImageView

        init {
            // findChildViewById returns null when the ID is absent from the layout; the resource
            // name is added to the message to identify which view is missing.
            val view = ViewBindings.findChildViewById(itemView, R.id.iv_secondary_banner) as ShapeableImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        itemView.resources.getResourceName(R.id.iv_secondary_banner)
                )
            // The layout root must be a RelativeLayout, or this cast throws.
            MultiTypeBinding(itemView as RelativeLayout, view)
            banner = view
        }
    }
}
