/*
 * Gson fills "animation_type" from JSON, leaving it null when the key is missing.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class FutureGrantedPointsModel(
    @SerializedName("animation_type")
    val animationType: String?
)
