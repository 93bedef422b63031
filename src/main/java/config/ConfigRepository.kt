package config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * The app's configuration as its manifest gives it: the application's meta-data.
 */
class ConfigRepository(private val context: Context) {
    /** The application's meta-data; empty when it has none. */
    val metadata: Bundle
        get() = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
}
