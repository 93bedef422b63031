package jp.co.valvilio.cytevan.android.model.welvarix

import k8.b_2

/**
 * pickup is a non-nullable Boolean, unlike the other fields, which may be null.
 */
data class TallaLioModel(
    @b_2("service_key")
    val serviceKey: String?,
    @b_2("banner_image_url")
    val bannerImageUrl: String?,
    @b_2("banner_link_url")
    val bannerLinkUrl: String?,
    @b_2("pickup")
    val pickup: Boolean
)
