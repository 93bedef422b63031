/*
 * Describes the new article entry: its image URL, a caption and the link URL, each nullable and
 * read from snake_case JSON keys.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

import com.google.gson.annotations.SerializedName

data class GarveViaNewArticleModel(@SerializedName("image_url")
                                     val imageUrl: String?,
                                     @SerializedName("caption")
                                     val caption: String?,
                                     @SerializedName("link_url")
                                     val linkUrl: String?)
