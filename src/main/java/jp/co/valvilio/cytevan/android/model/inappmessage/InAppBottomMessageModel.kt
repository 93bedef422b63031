/*
 * Wraps the JSON "android" array of in-app message entries for Gson.
 */
package jp.co.valvilio.cytevan.android.model.inappmessage

import com.google.gson.annotations.SerializedName

data class InAppBottomMessageModel(
    @SerializedName("android")
    val androidList: List<InAppAndroidModel>?
)
