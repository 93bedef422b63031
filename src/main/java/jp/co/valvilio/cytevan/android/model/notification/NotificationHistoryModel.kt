package jp.co.valvilio.cytevan.android.model.notification


/**
 * model to hold a notification history entry.
 * */
data class NotificationHistoryModel(
    val data: PayloadDataModel,
    val requestId: String,
    val deviceType: String,
    val deviceName: String,
    val registerDate: String,
    var status: String?
)
