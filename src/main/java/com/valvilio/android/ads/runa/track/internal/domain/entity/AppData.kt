/*
 * Serializable app identity whose Gson field names come from SerializedName as snake_case.
 */
package com.valvilio.android.ads.runa.track.internal.domain.entity

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AppData(
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("app_version")
    val appVersion: String
) : Serializable
