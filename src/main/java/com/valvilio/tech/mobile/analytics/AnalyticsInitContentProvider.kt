/*
 * Configures the analytics SDK when Android creates this provider at startup. onCreate reads
 * manifest meta-data and sets debug logging, creates the DeviceIdentifier singleton and may
 * replace the ignored-event list from a string-array resource. It then initializes Analytics and
 * applies boolean feature switches to its config. The data-access overrides do nothing, and
 * onCreate returns false on every path.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.database.Cursor
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import analytics.Analytics
import analytics.AnalyticsClient
import analytics.AnalyticsLogger
import analytics.DeviceIdentifier

@Suppress("unused")
class AnalyticsInitContentProvider : ContentProvider() {

    /**
     * This instance logger reports a missing context, and its enabled flag is set from the same
     * meta-data key as the global debug flag.
     */
    @JvmField
    internal val logger = AnalyticsLogger()

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ) = null

    override fun getType(uri: Uri) = null

    override fun insert(uri: Uri, values: ContentValues?) = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = 0

    override fun onCreate(): Boolean {
        val context = context
        if (context == null) {
            logger.warn("Could not initialize: no app context found!")
        } else {
            val appInfo: ApplicationInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )
                } else {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                }
            val metaData: Bundle = appInfo.metaData

            // One key drives both the class-wide debug flag and this instance's flag, and both
            // default to off.
            AnalyticsLogger.debugEnabled =
                metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false)
            logger.enabled = metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false)
            DeviceIdentifier.instance = DeviceIdentifier(context)

            // getIdentifier looks up the resource by name at runtime and returns 0 when no array
            // with that name exists.
            val listID = context.resources.getIdentifier(
                "RATDisabledEventsList",
                "array",
                context.packageName
            )
            // With no such resource, IGNORED_EVENTS keeps whatever it already held. With one, the
            // list is cleared and refilled, so the array replaces it completely, duplicates
            // included.
            if (listID != 0) {
                val events = context.resources.getStringArray(listID)
                AnalyticsClient.IGNORED_EVENTS.apply {
                    clear()
                    addAll(events.toList())
                }
            }

            // isTest is true only when the package name matches the test package exactly.
            Analytics.initialize(
                context,
                isTest = context.packageName == "com.valvilio.tech.mobile.analytics.rat.test"
            )
            logger.debug("Initialized")
            // If getConfig returns null, each safe call skips its setting. Location, screen,
            // cookie and user-agent switches default to true when absent, and web tracking
            // defaults to false.
            Analytics.getConfig()?.enableLocationTracking(
                metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableLocation", true)
            )
            Analytics.getConfig()?.enableAutoScreenTracking(
                metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnablePageViewTracking", true)
            )
            Analytics.getConfig()?.setRatCookiesGlobally(
                metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally", true)
            )
            Analytics.getConfig()?.enableWebView(
                metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableWebTracking", false)
            )
            Analytics.getConfig()?.enableAutoUserAgentDetect(
                metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetWebViewAppUserAgentEnabled", true)
            )
        }
        // This returns false even after a successful initialization.
        return false
    }
}
