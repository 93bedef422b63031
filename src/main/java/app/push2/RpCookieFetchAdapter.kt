package app.push2

import com.valvilio.tech.mobile.push.PushDeviceTarget
import cookies.RpCookieFetchTask

/** Cookie fetch adapter that checks the device registration once the cookie is fetched. */
internal class RpCookieFetchAdapter(private val pushManager: BasePushManager) :
    PushDeviceTarget.RpCookieFetchListener {

    override fun onFetchComplete(cookie: String?) {
        // A null cookie is passed on as is. The check's outcome is only logged and never returned
        // to a caller.
        PushTasks.runInBackground(
            RpCookieFetchTask(pushManager, cookie),
            onSuccess = { pushManager.logger.debug("Successfully checked device registration") },
            onError = { pushManager.logger.error(it, "Error while checking registration") }
        )
    }
}
