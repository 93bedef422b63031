/*
 * Logs a failed rpCookie fetch through the target's logger, passing the exception, which may be
 * null.
 */
package app.push2

import com.valvilio.tech.mobile.push.PushDeviceTarget

internal class RpCookieFailureLogger(private val target: PushDeviceTarget) : (Exception?) -> Unit {
    override fun invoke(e: Exception?) {
        target.logger.errorWithThrowable(e, "Failed to fetch rpCookie from analytics")
    }
}
