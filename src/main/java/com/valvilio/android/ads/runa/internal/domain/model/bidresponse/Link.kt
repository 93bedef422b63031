/*
 * Models a link: target url, optional click tracker URLs and fallback.
 */
package com.valvilio.android.ads.runa.internal.domain.model.bidresponse

import java.io.Serializable

data class Link(
    val url: String?,
    val clicktrackers: Array<String>?,
    val fallback: String?,
    val ext: Ext? = null
) : Serializable {

    data class Ext(
        val id: String?
    ) : Serializable
}
