package app.push2

import com.valvilio.tech.mobile.push.RichPushNotification
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

/**
 * Checks in the background that a rich push's audio URL answers (HEAD request, 2xx); no URL is
 * not valid.
 */
class SourceUrlChecker(private val notification: RichPushNotification) : Callable<Boolean> {
    override fun call(): Boolean {
        val url = notification.audioUrl ?: return false
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.responseCode in 200..299
        } finally {
            connection.disconnect()
        }
    }
}
