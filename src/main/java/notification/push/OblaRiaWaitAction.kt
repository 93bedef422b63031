/*
 * Suspends until oblaRiaService's session refresh finishes, and does nothing else.
 */
package notification.push

class OblaRiaWaitAction(private val service: NotificationBoxViewModel) {
    suspend fun run() {
        service.notificationBoxViewModelDTO.oblaRiaService.waitForSessionRefresh()
    }
}
