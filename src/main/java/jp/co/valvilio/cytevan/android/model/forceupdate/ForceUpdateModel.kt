package jp.co.valvilio.cytevan.android.model.forceupdate

import json.JsonKey

/**
 * Wraps the per-platform entries under the "status" key, and status itself is non-null.
 */
data class ForceUpdateModel(
    @JsonKey("status")
    val status: StatusModel,
)
