package jp.co.valvilio.cytevan.android.model.pointinfo

import java.io.Serializable

import json.JsonName

/**
 * Model class, to hold one dated expiry amount; either field may be null.
 */
data class TermPointExpiryBreakdownModel(
    @JsonName("expiry_date") val expiryDate: String?,
    @JsonName("amount") val amount: Long?
) : Serializable
