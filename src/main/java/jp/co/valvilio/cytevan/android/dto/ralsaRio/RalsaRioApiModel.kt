/*
 * Gson-mapped splash payload: a display start and end, plus a normal and a panda theme.
 */
package jp.co.valvilio.cytevan.android.dto.ralsaRio

import com.google.gson.annotations.SerializedName

/**
 * lastCall alone is non-null, mutable and has no SerializedName, so Gson matches it by field name.
 */
data class RalsaRioApiModel(
    @SerializedName("display_end") val displayEnd: String?,
    @SerializedName("display_start") val displayStart: String?,
    @SerializedName("normal_theme") val normalTheme: SplashTheme?,
    @SerializedName("panda_theme") val pandaTheme: SplashTheme?,
    var lastCall: String
)
