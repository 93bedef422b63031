/*
 * Reads the point card app id, key and base URL from a manifest config object and exposes them
 * trimmed. The nested interface ties each accessor to a metadata key built from one shared package
 * prefix.
 */
package com.valvilio.tech.cordova.pointcard

import android.content.Context

import com.valvilio.tech.mobile.manifestconfig.annotations.MetaData

internal class Config(
    context: Context,
    private val config: PointCardCordovaManifestConfig = PointCardCordovaManifestConfig(context)
) {
    /**
     * Each property is recomputed on every read; the trim drops leading and trailing chars with
     * codes up to space (0x20), so " abc\n" becomes "abc".
     */
    val appId get() = config.appId().trim { it <= ' ' }
    val appKey get() = config.appKey().trim { it <= ' ' }
    val baseUrl get() = config.baseUrl().trim { it <= ' ' }

    interface PointCardCordova {
        @MetaData(key = APP_ID)
        fun appId(): String

        @MetaData(key = APP_KEY)
        fun appKey(): String

        @MetaData(key = BASE_URL)
        fun baseUrl(): String
    }

    companion object {
        private const val PREFERENCE_PREFIX = "com.valvilio.tech.cordova.pointcard."
        private const val APP_ID = PREFERENCE_PREFIX + "APP_ID"
        private const val APP_KEY = PREFERENCE_PREFIX + "APP_KEY"
        private const val BASE_URL = PREFERENCE_PREFIX + "BASE_URL"
    }
}
