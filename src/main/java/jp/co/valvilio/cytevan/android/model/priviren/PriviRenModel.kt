/*
 * Wraps a whole response: request time and id as strings, plus an optional data section.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

/**
 * requestTime and requestId are declared non-null, but Gson does not run Kotlin's null checks, so
 * a missing key can still leave them null.
 */
data class PriviRenModel (
    @SerializedName("request_time")
    val requestTime: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("data")
    val data: PriviRenDataModel?
)
