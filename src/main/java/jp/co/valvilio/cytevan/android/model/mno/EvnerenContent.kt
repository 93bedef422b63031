package jp.co.valvilio.cytevan.android.model.mno

import k8.b_2
import app.model.VisibilityState

/**
 * Data class to hold the Banner information
 * @property imageUrl  The image url of the banner
 * @property linkUrl The link url of the banner
 * @property isShowBanner Whether the banner should be shown, visible by default
 * */
data class EvnerenContent(
    @b_2("imageURL") val imageUrl: String?,
    @b_2("url") val linkUrl: String?,
    var isShowBanner: VisibilityState = VisibilityState.VISIBLE
)
