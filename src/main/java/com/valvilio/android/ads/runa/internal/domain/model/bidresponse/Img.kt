/*
 * Models an image asset of a bid response; width W and height H default to 0 when not given.
 */
package com.valvilio.android.ads.runa.internal.domain.model.bidresponse

import java.io.Serializable

data class Img(
    val type: Type?,
    val url: String?,
    val W: Int = 0,
    val H: Int = 0,
    val ext: Ext?,
) : Serializable {

    data class Ext(
        val id: String?
    ) : Serializable

    enum class Type(val id: Int) {
        ICON   (1),
        MAIN   (3);

        companion object {
            /**
             * Only ids 1 and 3 map to a type; 2 or any other id returns null.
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
