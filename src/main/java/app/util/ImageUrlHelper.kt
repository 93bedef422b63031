/*
 * Checks server-sent strings without throwing: null or bad input gives false, the default colour
 * or null. The extension checks use the lowercased URI path, so query strings and letter case are
 * ignored.
 */
package app.util

import android.graphics.Color
import android.net.Uri
import android.webkit.URLUtil
import app.logging.LogDelegate
import app.logging.LogErrorType
import java.io.IOException
import java.io.InputStream
import java.net.URL

// Checks the URLs and colours the servers send before the cards show them, and opens image URLs.
class ImageUrlHelper(private val logDelegate: LogDelegate?) {

    fun isValidUrl(url: String?): Boolean = !url.isNullOrEmpty() && URLUtil.isValidUrl(url)

    fun isSecureUrl(url: String?): Boolean = !url.isNullOrEmpty() && URLUtil.isHttpsUrl(url)

    fun isImageUrl(url: String?): Boolean {
        val path = pathOf(url) ?: return false
        // A URL ending in /Banner.JPG?w=2 has the path /banner.jpg, which matches .jpg.
        return IMAGE_EXTENSIONS.any { path.endsWith(it) }
    }

    fun isStaticPng(url: String?): Boolean = pathOf(url)?.endsWith(".png") == true

    /**
     * Color.parseColor throws IllegalArgumentException for unknown names or malformed hex such as
     * #12345, and those fall back to defaultColor.
     */
    fun parseColor(color: String?, defaultColor: Int): Int =
        try {
            if (color.isNullOrEmpty()) defaultColor else Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            defaultColor
        }

    fun openStream(url: String?): InputStream? {
        if (url.isNullOrEmpty()) return null
        return try {
            URL(url).openStream()
        } catch (e: IOException) {
            logDelegate?.logException(e, LogErrorType.IoError)
            null
        }
    }

    private fun pathOf(url: String?): String? =
        if (url.isNullOrEmpty()) null else Uri.parse(url).path?.lowercase()

    companion object {
        private val IMAGE_EXTENSIONS = listOf(".png", ".jpg", ".jpeg", ".gif", ".webp")
    }
}
