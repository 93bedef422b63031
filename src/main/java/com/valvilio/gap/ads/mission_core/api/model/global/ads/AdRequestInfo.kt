/*
 * Plain, non-serializable value holding url, app code and layout strings.
 */
package com.valvilio.gap.ads.mission_core.api.model.global.ads

data class AdRequestInfo(
    val url: String,
    val appCode: String,
    val layout: String
)
