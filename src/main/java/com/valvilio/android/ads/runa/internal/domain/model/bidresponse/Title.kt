/*
 * Models a title asset: required text with optional length and ext id.
 */
package com.valvilio.android.ads.runa.internal.domain.model.bidresponse

import java.io.Serializable

data class Title(
    val text: String,
    val len: Int?,
    val ext: Ext? = null
) : Serializable {

    data class Ext(
        val id: String?
    ) : Serializable
}
