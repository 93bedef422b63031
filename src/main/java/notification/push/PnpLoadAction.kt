/*
 * Marks one history entry as read, but only after the session refresh has finished.
 */
package notification.push

class PnpLoadAction(private val service: NotificationBoxViewModel, private val historyId: String) {
    suspend fun run() {
        service.notificationBoxViewModelDTO.oblaRiaService.waitForSessionRefresh()
        service.notificationBoxViewModelDTO.pnpService.markAsRead(historyId)
    }
}
