/*
 * Gson reads point, has_error and total_expected_interest into nullable fields; the @field: target
 * puts each name on the backing field that Gson inspects.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointFundFixedTimePointDetailsModel(
    @field:SerializedName("point")
    val point: Long?,
    @field:SerializedName("has_error")
    val hasError: Boolean?,
    @field:SerializedName("total_expected_interest")
    val totalExpectedInterest: Long?,
)
