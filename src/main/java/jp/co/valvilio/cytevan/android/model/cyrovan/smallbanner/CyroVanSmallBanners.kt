/*
 * Describes one banner entry that Gson fills from snake_case JSON keys; every field is nullable,
 * so any of them may be missing.
 */
package jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner

import com.google.gson.annotations.SerializedName

data class CyroVanSmallBanners(
    @SerializedName("id")
    val id: String?,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("link_url")
    val linkUrl: String?,

    @SerializedName("priority")
    val priority: Int?
)
