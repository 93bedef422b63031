package jp.co.valvilio.cytevan.android.model.mno

import com.google.gson.annotations.SerializedName
import app.model.VisibilityState

/**
 * Data class to hold the Banner information
 * @property imageUrl  The image url of the banner
 * @property linkUrl The link url of the banner
 * @property isShowBanner Whether the banner should be shown, visible by default
 * */
data class EvnerenContent(
    @SerializedName("imageURL") val imageUrl: String?,
    @SerializedName("url") val linkUrl: String?,
    var isShowBanner: VisibilityState = VisibilityState.VISIBLE
)
