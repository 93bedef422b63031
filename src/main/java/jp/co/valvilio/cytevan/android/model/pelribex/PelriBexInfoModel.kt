/*
 * Top-level response holding request time and id as strings, plus a data section that may be null.
 */
package jp.co.valvilio.cytevan.android.model.pelribex

import com.google.gson.annotations.SerializedName

data class PelriBexInfoModel(
    @SerializedName("request_time") val requestTime: String,
    @SerializedName("request_id") val requestId: String,
    @SerializedName("data") val data: PelriBexInfoDataModel?
)
