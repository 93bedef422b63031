/*
 * Root of the JSON tree: status, then the android and ios branches, then the specific-version
 * entries.
 */
package jp.co.valvilio.cytevan.android.model.forceupdate

import com.google.gson.annotations.SerializedName

data class ForceUpdateModel(
    @SerializedName("status")
    val status: StatusModel,
)
