/*
 * Shows featured campaigns as grid cells, each loading its campaign's image into an ImageView and
 * attaching a BannerClickListener for taps. CampaignListAdapter assigns campaigns, already
 * filtered to valid URLs, and then calls notifyDataSetChanged; the item count is always the
 * current list size.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.pushhistory.RewardActionQueue
import app.rat.RatTracker
import databinding.FeatureCampaignGridItemBinding

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignItemModel
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

class FeaturedCampaignAdapter(
    var webviewListener: CommonWebViewListener,
    private var analyticsService: RatTracker,
    var rewardSdkService: RewardActionQueue,
    private var imageLoaderService: ImageLoaderService) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigned by the parent adapter on bind; assigning it alone does not refresh the grid.
     */
    var campaigns = listOf<CampaignItemModel>()

    override fun getItemCount(): Int {
        return campaigns.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageView = (holder as GridItemViewHolder).imageView
        // Passes the image URL at this position to the loader, along with
        // R.drawable.default_image.
        imageLoaderService.loadPlainImage(imageView.context,campaigns[position].imageUrl,imageView,R.drawable.default_image)
        // The listener captures the position at bind time, not a live adapter position.
        holder.itemView.setOnClickListener(BannerClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.feature_campaign_grid_item, parent, false)
        return GridItemViewHolder(view)
    }

    /**
     * Holds the cell's image view from the grid-item binding.
     */
    inner class GridItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = FeatureCampaignGridItemBinding.bind(itemView).ivCampaignImage
    }


}
