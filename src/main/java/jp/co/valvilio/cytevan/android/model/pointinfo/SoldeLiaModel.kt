/*
 * Gson fills state and point_type, a nested PointTypeSoldeLia object; absent keys stay null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class SoldeLiaModel(
    @SerializedName("state")
    val state: String?,
    @SerializedName("point_type")
    val pointType: PointTypeSoldeLia?
)
