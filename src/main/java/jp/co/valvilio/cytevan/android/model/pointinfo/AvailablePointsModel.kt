/*
 * Gson reads only "animation_type"; if the key is absent, the field stays null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class AvailablePointsModel(
    @SerializedName("animation_type")
    val animationType: String?,
)
