/*
 * Gson maps the access_token and issued_at JSON keys onto a token string and an integer issue
 * time.
 */
package jp.co.valvilio.cytevan.android.model.access

import com.google.gson.annotations.SerializedName

data class AccessTokenModel(
    @SerializedName("access_token") var accessToken: String,
    @SerializedName("issued_at") val issuedAt: Int
)
