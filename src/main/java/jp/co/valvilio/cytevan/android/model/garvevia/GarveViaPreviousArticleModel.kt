/*
 * Holds a past article read by Gson: title, image URL, caption and link URL. Any absent key is
 * left null.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

import com.google.gson.annotations.SerializedName

data class GarveViaPreviousArticleModel(
    @SerializedName("title") val title: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("caption") val caption: String?,
    @SerializedName("link_url") val linkUrl: String?
)
