/*
 * Holds one benefit entry from the payload's list: an id read from sc_id, link and image URLs, and
 * a pickup flag.
 */
package jp.co.valvilio.cytevan.android.model.alnonor

import com.google.gson.annotations.SerializedName

data class AlnoNorItemModel(
    @SerializedName("sc_id")
    val serviceId: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("pickup")
    val pickup: Boolean?
)
