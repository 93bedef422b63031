/*
 * Wraps the review flag with request metadata. The data field has no annotation, so Gson reads it
 * from the JSON key of the same name.
 */
package jp.co.valvilio.cytevan.android.model.inappreview

import com.google.gson.annotations.SerializedName

data class InAppReviewModel(
    @field:SerializedName("request_time")
    val requestTime: String?,
    @field:SerializedName("request_id")
    val requestId: String?,
    val data: InAppReviewDataModel?
)
