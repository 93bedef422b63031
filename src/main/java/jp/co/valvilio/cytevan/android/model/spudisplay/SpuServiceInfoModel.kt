package jp.co.valvilio.cytevan.android.model.spudisplay

import com.google.gson.annotations.SerializedName

/**
 * One service of the SPU card's list: the card shows only services with every field present,
 * ordered by order.
 */
data class SpuServiceInfoModel(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("rate") val rate: Number?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("is_base") val isBase: Boolean?,
    @SerializedName("order") val order: Int?
)
