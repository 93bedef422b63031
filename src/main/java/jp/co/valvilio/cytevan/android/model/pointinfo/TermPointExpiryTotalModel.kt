package jp.co.valvilio.cytevan.android.model.pointinfo

import java.io.Serializable

import json.JsonName

/**
 * Model class, to hold a term point expiry total; amount may be null.
 */
data class TermPointExpiryTotalModel(@JsonName("amount") val amount: Long?) : Serializable
