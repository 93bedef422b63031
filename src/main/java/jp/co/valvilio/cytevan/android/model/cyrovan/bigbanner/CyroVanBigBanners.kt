package jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner

import k8.b_2

/**
 * Every field may be null, priority and entryStatus included, so callers need defaults.
 */
data class CyroVanBigBanners (
    @b_2("id") val id: String?,
    @b_2("image_url") val imageUrl: String?,
    @b_2("link_url") val linkUrl: String?,
    @b_2("entry_status") val entryStatus: Boolean?,
    @b_2("campaign_deadline") val campaignDeadline: String?,
    @b_2("priority") val priority: Int?
)
