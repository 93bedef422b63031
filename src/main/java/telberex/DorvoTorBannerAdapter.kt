/*
 * Shows each campaign banner as an image row: every bind loads the banner's image through Glide
 * and attaches a click listener built from this adapter and that banner.
 */
package telberex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.pushhistory.RewardActionQueue
import com.bumptech.glide.Glide
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener2
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.dorvotor.DorvoTorBannerModel
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

/** The campaign card's banners; a click opens the banner's link (AchievedClickListener2). */
class DorvoTorBannerAdapter(
    val webViewListener: CommonWebViewListener,
    val rewardSdkService: RewardActionQueue
) : RecyclerView.Adapter<DorvoTorBannerAdapter.BannerViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView; rows change only after a notify call.
     */
    var banners: List<DorvoTorBannerModel> = emptyList()

    override fun getItemCount(): Int = banners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.campaign_card_banner_item, parent, false)
        )

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val banner = banners[position]
        // default_image shows until Glide delivers the image at the banner's URL.
        Glide.with(holder.image.context).load(banner.imageUrl).placeholder(R.drawable.default_image).into(holder.image)
        holder.image.contentDescription = banner.title
        // The listener is set on every bind, so a recycled row never keeps the previous banner's
        // click.
        holder.itemView.setOnClickListener(AchievedClickListener2(this, banner))
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the layout lacks iv_campaign_banner.
         */
        val image: ImageView = view.requireViewById(R.id.iv_campaign_banner)
    }
}
