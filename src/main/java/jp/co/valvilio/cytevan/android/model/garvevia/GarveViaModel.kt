/*
 * Top-level shape of the response: the request time and id are kept as raw strings, and the
 * content block sits under the data key.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

import com.google.gson.annotations.SerializedName

data class GarveViaModel(@SerializedName("request_time")
                           val requestTime: String?,
                           @SerializedName("request_id")
                           val requestId: String?,
                           @SerializedName("data")
                           val data: GarveViaDataModel?)
