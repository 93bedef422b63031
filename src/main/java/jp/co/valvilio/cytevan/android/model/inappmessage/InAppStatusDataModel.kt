/*
 * Gson fills each field from the JSON key named in its SerializedName annotation, and any key
 * missing from the payload leaves that field null.
 */
package jp.co.valvilio.cytevan.android.model.inappmessage

import com.google.gson.annotations.SerializedName

data class InAppStatusDataModel(

    @field:SerializedName("android") val androidList: List<InAppAndroidModel>?,

    @field:SerializedName("default_message") val default: InAppDefaultModel?,

    @field:SerializedName("bottom_messages") val bottomMessages: InAppBottomMessageModel?
)
