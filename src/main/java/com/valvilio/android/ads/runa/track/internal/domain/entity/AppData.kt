package com.valvilio.android.ads.runa.track.internal.domain.entity

import java.io.Serializable
import k8.b_2

/**
 * Serializable, so any added field must be serializable too.
 */
data class AppData(
    @b_2("package_name")
    val packageName: String,
    @b_2("app_version")
    val appVersion: String
) : Serializable
