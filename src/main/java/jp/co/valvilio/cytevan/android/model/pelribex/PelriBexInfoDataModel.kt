/*
 * Gson fills the response data section here: visibility state, favorite items and super_point,
 * each nullable.
 */
package jp.co.valvilio.cytevan.android.model.pelribex

import com.google.gson.annotations.SerializedName

data class PelriBexInfoDataModel(
    @SerializedName("state") val state: PelriBexVisibilityStateEnums?,
    @SerializedName("favorite") val favoriteModel: FavoriteModel?,
    @SerializedName("super_point") val superPoint: Long?
)
