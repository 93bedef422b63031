/*
 * Gson-mapped splash theme with a nullable background colour and image URL.
 */
package jp.co.valvilio.cytevan.android.dto.ralsaRio

import com.google.gson.annotations.SerializedName

/**
 * isImageCached starts false and is mutable, unlike the JSON fields.
 */
data class SplashTheme(
    @SerializedName("background_color") val bgColor: String?,
    @SerializedName("image_url") val imgUrl: String?,
    var isImageCached: Boolean = false
)
