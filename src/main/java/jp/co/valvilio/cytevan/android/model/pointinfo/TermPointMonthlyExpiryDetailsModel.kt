/*
 * Gson-mapped, Serializable holder pairing a monthly expiry total with its breakdown list; either
 * may be null when absent.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class TermPointMonthlyExpiryDetailsModel(
    @SerializedName("total") val total: TermPointExpiryTotalModel?,
    @SerializedName("breakdown") val breakdown: List<TermPointExpiryBreakdownModel>?
) : Serializable
