/*
 * Holds one big banner entry that Gson parses from the banners list of CyroVanBigBannerArea.
 */
package jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so absent keys stay null.
 */
data class CyroVanBigBanners (
    @SerializedName("id") val id: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("link_url") val linkUrl: String?,
    @SerializedName("entry_status") val entryStatus: Boolean?,
    @SerializedName("campaign_deadline") val campaignDeadline: String?,
    @SerializedName("priority") val priority: Int?
)
