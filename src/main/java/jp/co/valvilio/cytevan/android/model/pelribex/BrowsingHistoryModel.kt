/*
 * Wraps the JSON items array that Gson parses; itemList may be null.
 */
package jp.co.valvilio.cytevan.android.model.pelribex

import com.google.gson.annotations.SerializedName

data class BrowsingHistoryModel(
    @SerializedName("items") val itemList: List<VelrizoItemModel>?
)
