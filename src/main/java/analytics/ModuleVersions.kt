/*
 * Reads a module's version from the app's string resource named after the module plus __version,
 * for example push__version for "push".
 */
package analytics

import android.annotation.SuppressLint
import android.content.Context

internal object ModuleVersions {
    @SuppressLint("DiscouragedApi")
    fun getModuleVersion(context: Context, module: String): String? {
        return try {
            // A missing resource gives id 0, so getString throws, and the catch logs a warning and
            // returns null.
            val resourceId = context.resources.getIdentifier("${module}__version", "string", context.packageName)
            context.getString(resourceId)
        } catch (e: Exception) {
            AnalyticsLogger().warnWithThrowable(e, "Failed to get module version")
            null
        }
    }

    object ModuleNames {
        val MODULE_NAMES = arrayOf("analytics", "analytics_core", "analytics_rat", "push", "inappmessaging", "sdk_utils")
    }
}
