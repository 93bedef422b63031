/*
 * Gson mapping for one campaign entry, used by both the featured and active campaign lists.
 */
package jp.co.valvilio.cytevan.android.model.campaignlist

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a missing key still leaves a field null.
 */
data class CampaignItemModel(
    @SerializedName("link") val link: String,
    @SerializedName("sc_id") val scId: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("text") val text: String,
    @SerializedName("title") val title: String,
    @SerializedName("service_name") val serviceName: String
)
