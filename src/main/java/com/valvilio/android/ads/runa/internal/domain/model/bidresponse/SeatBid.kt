/*
 * Models a seat bid whose Gson-named raw fields may be null.
 */
package com.valvilio.android.ads.runa.internal.domain.model.bidresponse

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SeatBid(
    @SerializedName("bid") private val _bid: Array<Bid>?,
    @SerializedName("seat") private val _seat: String?,
    val group: Int?,
    val ext: Ext?,
) : Serializable {

    /**
     * When _bid is null, each read returns a new empty array, so callers never get null.
     */
    val bid: Array<Bid> get() = _bid ?: arrayOf()
    val seat: String get() = _seat ?: ""

    data class Ext(val id: String?) : Serializable
}
