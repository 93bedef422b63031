package jp.co.valvilio.cytevan.android.model.cookie

import json.JsonKey

/**
 * Model class for the webview authentication details.
 *
 */
data class WebviewAuthModel(
    @JsonKey("beaf") val beaf: String,
    @JsonKey("expired_at") val expiredAt: String
)
