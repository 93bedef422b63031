package app.notification

/**
 * The push-notification service that MainViewModel.extractPushUrl takes with a pushed message.
 */
interface NotificationService
