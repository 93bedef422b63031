/*
 * Groups the per-platform branches under the "android" and "ios" keys, and either branch may be
 * null.
 */
package jp.co.valvilio.cytevan.android.model.forceupdate

import com.google.gson.annotations.SerializedName

data class StatusModel(
    @SerializedName("android")
    val android: AndroidModel?,

    @SerializedName("ios")
    val ios: IosModel?,
)
