/*
 * Carries the JSON items array of item models; itemList may be null.
 */
package jp.co.valvilio.cytevan.android.model.pelribex

import com.google.gson.annotations.SerializedName

data class FavoriteModel(
    @SerializedName("items") val itemList: List<VelrizoItemModel>?
)
