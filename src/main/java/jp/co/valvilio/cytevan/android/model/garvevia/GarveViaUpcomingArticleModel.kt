package jp.co.valvilio.cytevan.android.model.garvevia

import com.google.gson.annotations.SerializedName

/**
 * Same keys as GarveViaPreviousArticleModel minus link_url; absent keys become null.
 */
data class GarveViaUpcomingArticleModel(
    @SerializedName("title") val title: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("caption") val caption: String?
)
