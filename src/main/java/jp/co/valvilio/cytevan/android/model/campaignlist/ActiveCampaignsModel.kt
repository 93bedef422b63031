/*
 * Gson mapping for the active campaigns block: a nullable list of campaign entries.
 */
package jp.co.valvilio.cytevan.android.model.campaignlist

import com.google.gson.annotations.SerializedName

data class ActiveCampaignsModel(
    @SerializedName("items") val items: List<CampaignItemModel>?
)
