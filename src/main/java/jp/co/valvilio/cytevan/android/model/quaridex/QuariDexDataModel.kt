/*
 * Holds the content of a response data section: a header image URL, a title, a message and an
 * image URL, all nullable.
 */
package jp.co.valvilio.cytevan.android.model.quaridex

import com.google.gson.annotations.SerializedName

data class QuariDexDataModel(
    @SerializedName("header_img_url") val headerImgUrl: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("img_url") val imgUrl: String?
)
