/*
 * Models one data item of a bid response: a required string value with an optional type, length
 * and ext id, all kept Serializable.
 */
package com.valvilio.android.ads.runa.internal.domain.model.bidresponse

import java.io.Serializable

data class Data(
    val type: Type?,
    val len: Int?,
    val value: String,
    val ext: Ext?,
) : Serializable {

    data class Ext(
        val id: String?
    ) : Serializable

    enum class Type(val id: Int) {
        SPONSORED     (1),
        DESC          (2),
        RATING        (3),
        LIKES         (4),
        DOWNLOADS     (5),
        PRICE         (6),
        SALEPRICE     (7),
        PHONE         (8),
        ADDRESS       (9),
        DESC2         (10),
        DISPLAYURL    (11),
        CTATEXT       (12),
        OPTOUT        (502);

        companion object {
            /**
             * A linear scan over the constants; an id with no match, such as 0 or 13, returns null
             * rather than throwing.
             */
            fun fromId(id: Int): Type? {
                for (type in values()) {
                    if (type.id == id) {
                        return type
                    }
                }
                return null
            }
        }
    }
}
