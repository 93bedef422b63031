package push

import app.notification.NotificationService

/**
 * The notification service MainActivity hands MainViewModel.extractPushUrl for a pushed message's extras.
 */
class PushUrlExtractor : NotificationService
