package jp.co.valvilio.cordova.discover

import android.content.Context

import com.valvilio.tech.mobile.manifestconfig.annotations.MetaData

/**
 * Handles the configuration for Discover SDK from AndroidManifest meta-data.
 */
class Config(context: Context) {

    /**
     * Generated from the DiscoverCordova interface below; each getter reads through it on every
     * access.
     */
    private val config: DiscoverCordovaManifestConfig = DiscoverCordovaManifestConfig(context)

    /**
     * Trimmed on each read, so surrounding manifest whitespace is dropped from the value.
     */
    val appName: String? get() = config.appName().trim()

    val appRevision: String? get() = config.appRevision().trim()

    val serviceId: String? get() = config.serviceId().trim()

    val subscriptionKey: String? get() = config.subscriptionKey().trim()

    /**
     * Read as a Boolean meta-data value, untrimmed.
     */
    val isStaging: Boolean get() = config.staging()

    /**
     * Meta-data keys read from AndroidManifest; DiscoverCordovaManifestConfig is generated from this interface.
     */
    interface DiscoverCordova {
        @MetaData(APP_NAME)
        fun appName(): String
        @MetaData(APP_REVISION)
        fun appRevision(): String
        @MetaData(SERVICE_ID)
        fun serviceId(): String
        @MetaData(SUBSCRIPTION_KEY)
        fun subscriptionKey(): String
        @MetaData(STAGING)
        fun staging(): Boolean
    }

    companion object {
        /**
         * Every key shares this prefix, e.g. the app name is read from
         * "jp.co.valvilio.cordova.discover.APP_NAME".
         */
        private const val PREFERENCE_PREFIX = "jp.co.valvilio.cordova.discover."
        private const val APP_NAME = PREFERENCE_PREFIX + "APP_NAME"
        private const val APP_REVISION = PREFERENCE_PREFIX + "APP_REVISION"
        private const val SERVICE_ID = PREFERENCE_PREFIX + "SERVICE_ID"
        private const val SUBSCRIPTION_KEY = PREFERENCE_PREFIX + "SUBSCRIPTION_KEY"
        private const val STAGING = PREFERENCE_PREFIX + "STAGING"
    }
}
