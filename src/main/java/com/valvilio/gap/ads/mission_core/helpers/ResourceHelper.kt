package com.valvilio.gap.ads.mission_core.helpers

import com.valvilio.gap.ads.mission_core.internal.ConfigProperties
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import java.net.URI
import java.net.URISyntaxException

internal object ResourceHelper {
    /**
     * Utility method to get domain name from url.
     *
     * @param url  the url string
     * @return domain name of site or special text if url is empty/wrong.
     */
    @JvmStatic
    fun getDomain(url: String): String {
        // Empty input, a missing host and a syntax error give three different results: "URL is
        // empty", "URL is wrong" and "".
        if (url.isEmpty()) return "URL is empty"
        return try {
            val uri = URI(url)
            var domain = uri.host ?: return "URL is wrong"
            if (domain.startsWith("www.")) domain = domain.substring(4)
            domain
        } catch (_: URISyntaxException) {
            ""
        }
    }

    private val htmlResources: Array<String>
        get() = arrayOf(".css", ".js")

    @JvmStatic
    val resources: List<String>
        get() {
            // A new list is built on every read.
            val resources = mutableListOf<String>()
            resources.add(".png")
            resources.add(".jpg")
            resources.add(".jpeg")
            resources.add(".gif")
            return resources
        }

    @JvmStatic
    fun isCookieResource(url: String): Boolean {
        // Throws NullPointerException when no "rgcookie" config value exists.
        return url.contains(ConfigProperties.getConfigValue("rgcookie")!!, ignoreCase = true)
    }

    @JvmStatic
    fun isHtmlResource(url: String): Boolean {
        // Case-insensitive suffix match; ".js?v=1" does not count as HTML.
        return htmlResources.any { url.endsWith(it, true) }
    }

    /**
     * Returns false for URLs that should not be opened as a target: images,
     * URLs on the wall's own domain, and a fixed set of excluded hosts and markers.
     */
    @JvmStatic
    fun isOpenTarget(url: String?): Boolean {
        if (url == null) {
            return false
        }
        if (isImageResource(url)) {
            return false
        } else if (getDomain(url).contains(getDomain(RewardSDKAdModule.wall))) {
            return false
        } else if (url.contains("googlesyndication.com")) {
            // This domain is for GDN
            return false
        } else if (url.contains("rat.rewards.example")) {
            return false
        } else if (url.contains("invalid_click")) {
            return false
        } else if (url.contains("https://uncn.jp/2/banner_view/so")) {
            return false
        }
        return true
    }

    @JvmStatic
    fun isImageResource(url: String): Boolean = resources.any {
        // Lowercasing lets ".PNG" match; a query after the extension prevents a match.
        url.lowercase().endsWith(it)
    }
}
