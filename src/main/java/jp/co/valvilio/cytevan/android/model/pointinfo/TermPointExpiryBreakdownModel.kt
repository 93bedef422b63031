/*
 * Holds one term-point expiry entry read from JSON, a date string and an amount, either of which
 * may be null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class TermPointExpiryBreakdownModel(
    @SerializedName("expiry_date") val expiryDate: String?,
    @SerializedName("amount") val amount: Long?
) : Serializable
