/*
 * Context extension helpers for detecting night mode, copying an asset into the cache directory
 * and checking a permission for this app's own package.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import app.log.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ContextExtension {

    private val logger = Logger(ContextExtension::class.java.simpleName)

    @JvmStatic
    val Context.isDarkMode: Boolean
        get() {
            // Only the night bits of uiMode are compared; other mode bits are masked off.
            return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }

    @JvmStatic
    fun Context.copyAssetToCache(fileName: String?): String? {
        fileName?.let {
            // Any cached file with the same name is overwritten; the result is null when fileName
            // is null or the copy throws IOException.
            val dst = File(cacheDir, fileName)
            try {
                assets.open(fileName).use { `is` ->
                    FileOutputStream(dst).use { os ->
                        `is`.copyTo(os)
                    }
                }
                return dst.path
            } catch (e: IOException) {
                logger.errorWithThrowable(e, "Failed to fetch media file from assets folder")
            }
        }

        return null
    }

    /**
     * The permission is checked for this app's package name.
     */
    @JvmStatic
    fun Context.hasPermission(permission: String): Boolean = packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED

}
