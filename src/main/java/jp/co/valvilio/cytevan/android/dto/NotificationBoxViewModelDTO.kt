/*
 * Groups three service and storage dependencies into one data class, which supplies equality,
 * hashing and copy for the set.
 */
package jp.co.valvilio.cytevan.android.dto

import app.analytics.LocalAppPreferences
import app.pushhistory.AuthManager
import app.pushhistory.PushHistorySync

data class NotificationBoxViewModelDTO(
    val oblaRiaService: AuthManager,
    val pnpService: PushHistorySync,
    val notificationBoxLocalDataRepo: LocalAppPreferences
)
