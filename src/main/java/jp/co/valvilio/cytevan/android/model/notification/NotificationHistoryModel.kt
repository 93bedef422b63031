package jp.co.valvilio.cytevan.android.model.notification

import com.valvilio.tech.mobile.push.model.b_2

/**
 * model to hold a notification history entry.
 * */
data class NotificationHistoryModel(
    val data: PayloadDataModel,
    val requestId: String,
    val deviceType: String,
    val deviceName: String,
    val registerDate: String,
    var status: b_2?
)
