package listmodel

import jp.co.valvilio.cytevan.android.model.campaignlist.BannerModel
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignItemModel

/**
 * One row of the campaign list: its [viewType] (one of [Companion.ViewType]) and the data that row
 * type shows; the other fields are null.
 */
class ListItem(
    val viewType: Int,
    val banner: BannerModel?,
    val featuredItems: List<CampaignItemModel>?,
    val pointItems: List<CampaignItemModel>?
) {
    companion object {
        object ViewType {
            const val FEATURED_HEADER = 1
            const val FEATURED_LIST = 2
            const val FEATURED_BANNER = 3
            const val POINT_HEADER = 4
            const val POINT_LIST = 5
        }
    }
}
