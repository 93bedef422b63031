/*
 * Splits term-point expiry details into two nullable parts read from JSON: points expiring within
 * one month and points expiring after it.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class TermPointExpiryDetailsModel(
    @SerializedName("within_one_month") val withinOneMonth: TermPointMonthlyExpiryDetailsModel?,
    @SerializedName("after_one_month") val afterOneMonth: TermPointMonthlyExpiryDetailsModel?
) : Serializable
