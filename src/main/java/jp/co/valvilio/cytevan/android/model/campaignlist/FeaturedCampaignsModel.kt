/*
 * Gson mapping for featured campaigns, with an optional banner and entries. As a plain class, its
 * instances compare by reference.
 */
package jp.co.valvilio.cytevan.android.model.campaignlist

import com.google.gson.annotations.SerializedName

class FeaturedCampaignsModel(
    @SerializedName("banner") val banner: BannerModel?,
    @SerializedName("items") val items: List<CampaignItemModel>?
)
