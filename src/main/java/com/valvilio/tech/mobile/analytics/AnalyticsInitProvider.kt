/*
 * Reads the app's manifest metadata and optional disabled-events array once the provider is
 * created, then initializes the analytics SDK and applies its settings. Android creates content
 * providers during app startup, before Application.onCreate, so this setup runs without any call
 * from app code. The steps run in a fixed order: metadata is loaded first, then event storage and
 * the disabled-events list, then AnalyticsSdk.initialize, and only after that the getSdk()
 * setters. The provider exposes no data, so all query and update methods are inert.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import sdk.tech.mobile.core.analytics.AnalyticsSdk
import sdk.tech.mobile.core.analytics.EventStorage
import sdk.tech.mobile.core.analytics.Logger
import sdk.tech.mobile.core.analytics.SdkConfig

class AnalyticsInitProvider : ContentProvider() {

    /**
     * Instance logger used for the startup debug message and for the warning when no context is
     * available.
     */
    @JvmField
    val logger = Logger()

    @Suppress("ComplexMethod", "LongMethod")
    override fun onCreate(): Boolean {
        // `also` returns its receiver, so the elvis branch below runs only when context is null.
        context?.also {
            // On failure an empty Bundle is used, so every getBoolean below falls back to its
            // default value.
            val applicationMetaData = try {
                val applicationInfo = it.packageManager.getApplicationInfo(
                    it.packageName,
                    PackageManager.GET_META_DATA
                )
                applicationInfo.metaData ?: Bundle()
            } catch (e: PackageManager.NameNotFoundException) {
                // Without readable metadata the defaults below apply
                Bundle()
            }
            // The return value is discarded; this call runs before AnalyticsSdk.initialize.
            EventStorage.getEventStorage(it)

            // getIdentifier returns 0 when the app defines no such array resource, so the
            // disabled-events list is set only when the app provides one.
            val ratDisabledEventsListId = it.resources.getIdentifier(
                "RATDisabledEventsList",
                "array",
                it.packageName
            )

            if (ratDisabledEventsListId != 0) {
                val ratDisabledEventsList: List<String> = it.resources
                    .getStringArray(ratDisabledEventsListId).toList()

                SdkConfig.setDisabledEventsList(ratDisabledEventsList)
            }

            // The mock dispatcher is used only when the package name exactly equals the test
            // package. The getSdk() calls below depend on this call running first.
            AnalyticsSdk.initialize(it, usingMockDispatcher =
                it.packageName == "com.valvilio.tech.mobile.analytics.rat.test")
            logger.debug("Initialized")

            // Set default configs
            AnalyticsSdk.getSdk().setLocationTrackingIsEnabled(
                applicationMetaData
                    .getBoolean(
                        "com.valvilio.tech.mobile.analytics.EnableLocation",
                        true
                    )
            )

            // Location, page-view detection and global cookies default to true. Web tracking and
            // debug logging default to false.
            AnalyticsSdk.getSdk().setAutoPageViewDetectionIsEnabled(
                applicationMetaData
                    .getBoolean(
                        "com.valvilio.tech.mobile.analytics.EnablePageViewTracking",
                        true
                    )
            )

            AnalyticsSdk.getSdk().setTrackingCookiesGlobally(
                applicationMetaData
                    .getBoolean(
                        "com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally",
                        true
                    )
            )

            AnalyticsSdk.getSdk().setInappWebPageTrackingIsEnabled(
                applicationMetaData
                    .getBoolean(
                        "com.valvilio.tech.mobile.analytics.EnableWebTracking",
                        false
                    )
            )

            // This sets a flag on the Logger class itself, not on the `logger` field.
            Logger.enabled =
                applicationMetaData
                    .getBoolean(
                        "com.valvilio.tech.mobile.analytics.EnableDebugLog",
                        false
                    )
        } ?: logger.log(Log.WARN, null, "Could not initialize: no app context found!")
        // Returns false on both paths, whether or not initialization ran.
        return false
    }

    /**
     * No content is served: getType and query return null, insert returns null, and update and
     * delete report zero rows.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
