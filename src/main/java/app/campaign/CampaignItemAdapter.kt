/*
 * Shows campaign items in a RecyclerView, each row with an image, a title and a service name, plus
 * a click listener per row. onCreateViewHolder inflates the row layout into a
 * CampaignItemViewHolder, which looks up its four views once through the binding. onBindViewHolder
 * then fills those views from the campaigns list at the given position. The adapter passes itself
 * to BannerClickListener, and it does not read webviewListener, analyticsService, context or
 * rewardSdkService in its own methods.
 */
package app.campaign

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MultiRootBinding
import app.pushhistory.RewardActionQueue
import app.rat.RatTracker
import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignItemModel
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

class CampaignItemAdapter(
        var webviewListener: CommonWebViewListener,
        var analyticsService: RatTracker,
        var context: Context,
        var rewardSdkService: RewardActionQueue,
        var imageLoaderService: ImageLoaderService
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount and onBindViewHolder read this list directly, and every adapter position
     * indexes into it.
     */
    var campaigns: List<CampaignItemModel> = emptyList()

    override fun getItemCount(): Int {
        return campaigns.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates CampaignItemViewHolder; any
        // other holder type would throw here.
        holder as CampaignItemViewHolder
        // R.drawable.default_image is the fallback passed to the loader, and the holder's own
        // image view supplies the context.
        imageLoaderService.loadPlainImage(
                holder.pointImageView.context,
                campaigns[position].imageUrl,
                holder.pointImageView,
                R.drawable.default_image
        )
        holder.titleTextView.text = campaigns[position].title
        holder.serviceNameTextView.text = campaigns[position].serviceName
        // The listener captures the position at bind time rather than reading it when the row is
        // clicked.
        holder.itemView.setOnClickListener(
                BannerClickListener(
                        this,
                        position
                )
        )
        // Only the automationqa build sets these descriptions. Position 3, for example, gives the
        // title view "point_campaign_item_recycler_view_title_3".
        if (BuildConfig.BUILD_TYPE == "automationqa") {
            val identifierSuffix = position.toString()
            holder.run {
                pointImageView.contentDescription = "point_campaign_item_recycler_view_${identifierSuffix}_img"
                titleTextView.contentDescription = "point_campaign_item_recycler_view_title_$identifierSuffix"
                serviceNameTextView.contentDescription = "point_campaign_item_recycler_view_service_name_$identifierSuffix"
                rightChevronView.contentDescription = "point_campaign_item_recycler_view_right_chevron_$identifierSuffix"
            }
        }
    }

    /**
     * viewType is ignored because there is one row layout. attachToRoot is false since
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CampaignItemViewHolder(
                LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.point_campaign_item, parent, false)
        )
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter.
     */
    inner class CampaignItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pointImageView: ImageView
        val titleTextView: TextView
        val serviceNameTextView: TextView
        val rightChevronView: ImageView

        init {
            // The views are bound once per holder, so rebinding a recycled row does no new
            // lookups.
            val binding = MultiRootBinding.bind(itemView)
            pointImageView = binding.ivPointCampaignItemImage
            titleTextView = binding.tvTitle
            serviceNameTextView = binding.tvServiceName
            rightChevronView = binding.imageView4
        }
    }
}
