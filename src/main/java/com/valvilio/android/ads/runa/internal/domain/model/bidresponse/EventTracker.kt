/*
 * Models an event tracker from a bid response: the event that fires it, how it fires (image or
 * script), and an optional URL and custom data.
 */
package com.valvilio.android.ads.runa.internal.domain.model.bidresponse

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EventTracker(
    val event: Type,
    val method: Method,
    val url: String?,
    val customdata: String?,
    val ext: Ext? = null
) : Serializable {

    data class Ext(
        val id: String?
    ) : Serializable

    enum class Type(val id: Int) {
        /**
         * SerializedName makes Gson read and write each constant as its id string, e.g. "2" for
         * VIEWABLE_MRC50, not as the constant name.
         */
        @SerializedName("1")IMPRESSION         (1),
        @SerializedName("2")VIEWABLE_MRC50     (2),
        @SerializedName("3")VIEWABLE_MRC100    (3),
        @SerializedName("4")VIEWABLE_VIDEO50   (4);

        companion object {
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

    enum class Method(val id: Int) {
        @SerializedName("1")IMG    (1),
        @SerializedName("2")JS     (2);

        companion object {
            /**
             * Ids other than 1 and 2 return null, so callers must handle an unknown method.
             */
            fun fromId(id: Int): Method? {
                for (method in values()) {
                    if (method.id == id) {
                        return method
                    }
                }
                return null
            }
        }
    }
}
