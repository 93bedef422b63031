package factory

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Makes the platform services the notification box screen works with. */
class NotificationBoxFragmentFactory {

    /** The app's notification manager: whether the OS lets it notify, and its shown notifications. */
    fun createNotificationManager(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)
}
