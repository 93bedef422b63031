package jp.co.valvilio.cytevan.android.model.cookie

import com.google.gson.annotations.SerializedName

/**
 * Model class for the webview authentication details.
 *
 */
data class WebviewAuthModel(
    @SerializedName("beaf") val beaf: String,
    @SerializedName("expired_at") val expiredAt: String
)
