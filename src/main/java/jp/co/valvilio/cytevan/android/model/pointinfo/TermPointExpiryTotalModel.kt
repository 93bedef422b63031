/*
 * Holds a total term-point expiry amount read from JSON, which may be null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class TermPointExpiryTotalModel(@SerializedName("amount") val amount: Long?) : Serializable
