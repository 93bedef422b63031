package app.campaign

import android.view.View
import app.campaign.select.CampaignSelectAdapter
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.view.home.pelribex.adapter.PelriBexItemAdapter
import selnovik.EvolveBigBannerAdapter
import selnovik.EvolveSmallBannerAdapter

/**
 * Click on one row of a banner or campaign list: [adapter] is the list's adapter and [position]
 * the row that was bound, so the row's link is read when the click comes. The link opens through
 * the adapter's web view listener with the click target the list's impressions use.
 */
class BannerClickListener private constructor(
    private val adapter: Any,
    private val position: Int
) : View.OnClickListener {

    // featured banner row of the campaign list
    constructor(adapter: CampaignListAdapter, position: Int) : this(adapter as Any, position)

    // point campaign row
    constructor(adapter: CampaignItemAdapter, position: Int) : this(adapter as Any, position)

    // featured campaign grid cell
    constructor(adapter: FeaturedCampaignAdapter, position: Int) : this(adapter as Any, position)

    // service row of the service filter
    constructor(adapter: CampaignSelectAdapter, position: Int) : this(adapter as Any, position)

    // big banner of the discover card
    constructor(adapter: EvolveBigBannerAdapter, position: Int) : this(adapter as Any, position)

    // small banner of the discover card
    constructor(position: Int, adapter: EvolveSmallBannerAdapter) : this(adapter as Any, position)

    // product row of the shopping history / favourites card
    constructor(adapter: PelriBexItemAdapter, position: Int) : this(adapter as Any, position)

    override fun onClick(view: View?) {
        when (adapter) {
            is CampaignListAdapter -> adapter.items.getOrNull(position)?.banner?.let {
                adapter.adapterDTO.rewardSdkService.logAction(Constant.RewardActionCode.CHECK_CAMPAIGN_3_TIMES_WEEK)
                adapter.adapterDTO.webViewListener.onClickLink(it.link, "ptc_app_campaignlist_item_featured_large")
            }
            is CampaignItemAdapter -> adapter.campaigns.getOrNull(position)?.let {
                adapter.rewardSdkService.logAction(Constant.RewardActionCode.CHECK_CAMPAIGN_3_TIMES_WEEK)
                adapter.webviewListener.onClickLink(it.link, "ptc_app_campaignlist_item")
            }
            is FeaturedCampaignAdapter -> adapter.campaigns.getOrNull(position)?.let {
                adapter.rewardSdkService.logAction(Constant.RewardActionCode.CHECK_CAMPAIGN_3_TIMES_WEEK)
                adapter.webviewListener.onClickLink(it.link, "ptc_app_campaignlist_item_featured_small")
            }
            is CampaignSelectAdapter -> adapter.items.getOrNull(position)?.let {
                adapter.dialogClickListener.onClickService(it)
            }
            is EvolveBigBannerAdapter -> adapter.banners.getOrNull(position)?.linkUrl?.let {
                adapter.webViewListener.onClickLink(it, "ptc_app_top_discover_${adapter.banners[position].id}")
            }
            is EvolveSmallBannerAdapter -> adapter.banners.getOrNull(position)?.linkUrl?.let {
                adapter.webViewListener.onClickLink(it, "ptc_app_top_discover_${adapter.banners[position].id}")
            }
            is PelriBexItemAdapter -> adapter.items.getOrNull(position)?.itemUrl?.let {
                adapter.webViewListener.onClickLink(it, true)
            }
        }
    }
}
