/*
 * Gson reads the single "animation_type" key; an absent key yields null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class InvestmentPointsModel(
    @SerializedName("animation_type")
    val animationType: String?
)
