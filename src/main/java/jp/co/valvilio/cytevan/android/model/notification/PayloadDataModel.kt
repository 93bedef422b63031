package jp.co.valvilio.cytevan.android.model.notification

import com.google.gson.annotations.SerializedName

/**
 * data model class for the notification payload.
 * */
data class PayloadDataModel(
    @SerializedName("message") val message: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("rid") val rid: String?
)
