package jp.co.valvilio.cytevan.android.model.notification

import k8.b_2

/**
 * data model class for the notification payload.
 * */
data class PayloadDataModel(
    @b_2("message") val message: String?,
    @b_2("url") val url: String?,
    @b_2("type") val type: String?,
    @b_2("rid") val rid: String?
)
