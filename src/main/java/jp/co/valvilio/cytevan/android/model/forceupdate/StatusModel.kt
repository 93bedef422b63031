package jp.co.valvilio.cytevan.android.model.forceupdate

import json.JsonKey

/**
 * Either platform entry may be null, so each needs its own null check.
 */
data class StatusModel(
    @JsonKey("android")
    val android: AndroidModel?,

    @JsonKey("ios")
    val ios: IosModel?,
)
