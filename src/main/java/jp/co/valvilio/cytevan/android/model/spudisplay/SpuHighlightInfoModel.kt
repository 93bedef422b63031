/*
 * Maps the spu_highlight JSON object, where rate and max_rate are typed as Number so integer or
 * decimal values both deserialize.
 */
package jp.co.valvilio.cytevan.android.model.spudisplay

import com.google.gson.annotations.SerializedName

data class SpuHighlightInfoModel(
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("rate") val rate: Number?,
    @SerializedName("max_rate") val maxRate: Number?
)
