/*
 * Bundles a URL, a token, and app and device details for a reward request, where only
 * acceptLanguage has a default, null.
 */
package com.valvilio.gap.ads.mission_core.api.model

data class RewardRequestInfo(
    val url: String,
    val token: String,
    val appCode: String,
    val version: String,
    val devicetype: Int,
    val adid: String,
    val acceptLanguage: String? = null,
    val appname: String
)
