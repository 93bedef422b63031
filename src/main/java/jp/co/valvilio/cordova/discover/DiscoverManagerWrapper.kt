package jp.co.valvilio.cordova.discover

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.valvilio.tech.mobile.discover.Discover

/**
 * Wraps around the Discover class for simpler testing. Sets up configuration in [initialize].
 */
class DiscoverManagerWrapper @VisibleForTesting constructor(private val config: Config? = null) {

    /**
     * Initializes [Discover] with the config meta-data from AndroidManifest.xml,
     * then sets its subscription key and staging flag.
     *
     * @exception [MissingPreferenceException] when the required config is not found.
     */
    @Throws(MissingPreferenceException::class)
    fun initialize(context: Context) {

        // An injected config takes precedence; otherwise one is built from the context on each
        // call.
        val config = config ?: Config(context)
        val appName = config.appName
        val appRevision = config.appRevision
        val serviceId = config.serviceId
        val subscriptionKey = config.subscriptionKey
        // The four string values are required; staging is not checked here.
        if (appName.isNullOrEmpty() || appRevision.isNullOrEmpty() || serviceId.isNullOrEmpty() || subscriptionKey.isNullOrEmpty()) {
            throw MissingPreferenceException(context.getString(R.string.discover_cordova__config_error))
        }

        // The setters go through instance(), so they run only after initialize.
        Discover.initialize(context, appName, appRevision, serviceId)
        Discover.instance().setSubscriptionKey(subscriptionKey)
        Discover.instance().setStaging(config.isStaging)
    }

    class MissingPreferenceException(message: String) : Exception(message)
}
