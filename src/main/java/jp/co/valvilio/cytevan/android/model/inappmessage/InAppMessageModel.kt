/*
 * The top-level Gson target, whose only field is read from "status".
 */
package jp.co.valvilio.cytevan.android.model.inappmessage

import com.google.gson.annotations.SerializedName

data class InAppMessageModel(
    @SerializedName("status") val status: InAppStatusDataModel
)
