/*
 * Builds the experiment stack when Android creates this provider at process start, and publishes
 * it through RunController.instance. onCreate collects the app label, package name and version
 * name, two manifest meta-data strings and an experiment status read from a private
 * SharedPreferences file. It then builds SignedConfigFetcher as the remote source, FeaturesStore
 * as the local source and an ExperimentRepository over both, and hands the repository, settings
 * cache and fetcher to ExperimentStatusUpdater. The data-access overrides do nothing: they return
 * null or zero.
 */
package com.valvilio.evneren.domain

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import core.AnalyticsServices
import app.bridge.ExperimentJsonParser
import app.bridge.FeaturesStore
import app.bridge.RemoteGetClient
import app.bridge.SettingsCache
import app.bridge.SignedConfigFetcher
import com.valvilio.evneren.presentation.RunController
import core.KeyValueStore
import app.experiment.ExperimentStatusUpdater
import experiment.ExperimentRepository

@Suppress("unused")
class EvnerenInitProvider : ContentProvider() {
    /**
     * Android creates this provider at app startup. With no context it returns false and leaves
     * RunController.instance unset.
     */
    override fun onCreate(): Boolean {
        val context = context ?: return false

        // The applicationInfo inside PackageInfo is nullable, so the context's own ApplicationInfo
        // is the fallback.
        val applicationInfo = getPackageInfo(context).applicationInfo ?: context.applicationInfo
        // For example, label "Shop" and package "com.x" give "Shop(com.x)".
        val appName =
            "${context.packageManager.getApplicationLabel(applicationInfo)}(${applicationInfo.packageName})"
        // versionName may be null; it becomes "" only where it is passed to RemoteGetClient.
        val appVersion = getPackageInfo(context).versionName

        val preferencesHelper = SettingsCache(
            context.getSharedPreferences(
                "com.valvilio.evneren_3.1.0",
                Context.MODE_PRIVATE
            )
        )
        // A missing meta-data entry gives an empty string rather than null, and that string is
        // passed on to the config fetcher unchanged.
        val tokenEndpoint =
            getPackageInfo(context).applicationInfo?.metaData?.getString(
                "com.valvilio.evneren.EvnerenEndPoint"
            ) ?: ""
        val organization =
            getPackageInfo(context).applicationInfo?.metaData?.getString(
                "com.valvilio.evneren.EvnerenOrgIdentifier"
            ) ?: ""
        // config is the same SettingsCache object as preferencesHelper, so the status read and
        // ExperimentStatusUpdater share one preferences file.
        val config = preferencesHelper

        // Without a stored status, debuggable builds run in testing mode
        val storedStatus = KeyValueStore.PreferenceReader.readString(config, "experiment_status")
        val experimentStatus = if (storedStatus.isNullOrBlank()) {
            // A debuggable build has FLAG_DEBUGGABLE set, so the AND is non-zero and the status
            // becomes "TESTING".
            if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "TESTING" else "RUNNING"
        } else {
            storedStatus
        }

        // One AnalyticsServices instance is shared by the fetcher and the repository.
        val analyticsServices = AnalyticsServices()
        val remoteExperimentDataSource = SignedConfigFetcher(
            tokenEndpoint,
            organization,
            experimentStatus,
            analyticsServices,
            RemoteGetClient(appName, appVersion ?: "")
        )
        val localExperimentDataSource = FeaturesStore(
            experimentStatus,
            preferencesHelper,
            context.filesDir,
            context.cacheDir
        )
        val targetingServices = ExperimentRepository(
            localExperimentDataSource,
            remoteExperimentDataSource,
            ExperimentJsonParser(),
            analyticsServices
        )

        // This assignment comes last, so the instance is set only after every dependency was built
        // without throwing.
        RunController.instance =
            ExperimentStatusUpdater(targetingServices, config, remoteExperimentDataSource)

        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    /**
     * onCreate calls this four times, and each call queries PackageManager again.
     */
    fun getPackageInfo(context: Context): PackageInfo {
        // API 33 and later take the PackageInfoFlags overload, and older levels take int flags.
        // GET_META_DATA is needed in both cases so that applicationInfo.metaData is filled in.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        }
        return context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
    }
}
