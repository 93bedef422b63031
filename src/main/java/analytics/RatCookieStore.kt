/*
 * Writes and expires the ra_uid cookie in the WebView CookieManager for the domain that
 * domainSource returns, which defaults to a fixed analytics domain. Both methods return without
 * touching cookies when the domain is null or empty, and every write is followed by flush so that
 * it persists.
 */
package analytics

import android.net.Uri
import android.webkit.CookieManager

internal class RatCookieStore(private val cookieManager: CookieManager = CookieManager.getInstance()) {
    var domainSource: KeyProvider = defaultDomain

    /**
     * Clear the ra_uid cookie for the domain.
     */
    fun clearRaUidCookie(domain: String?) {
        if (domain.isNullOrEmpty()) {
            return
        }
        cookieManager.setAcceptCookie(true)
        // An empty value with max-age=0 makes the cookie expire at once. setAcceptCookie(true)
        // first enables cookie handling for the manager.
        cookieManager.setCookie(domain, "ra_uid=;max-age=0")
        cookieManager.flush()
    }

    /**
     * Sets the ra_uid/rat_uid pair.
     */
    fun setRatCookie(provider: KeyProvider?, uid: String?, deviceId: String?) {
        if (uid == null) {
            return
        }
        // A null or empty deviceId is replaced by a fixed fallback, so only a missing uid or an
        // empty domain stops the write.
        val emulatorDeviceId = if (deviceId.isNullOrEmpty()) "00000000-0000-0000-0000-000000000000" else deviceId
        val domain = domainSource.key()
        if (domain.isNullOrEmpty() || emulatorDeviceId == null) {
            return
        }
        // Both ids are packed into one value and encoded with Uri.encode so that the inner = and ;
        // do not split the outer cookie. For example, u1 and d1 give
        // ra_uid=rat_uid%3Du1%3Ba_uid%3Dd1.
        val rpEncode = "rat_uid=%s;a_uid=%s".format(uid, emulatorDeviceId)
        cookieManager.setCookie(domain, "ra_uid=${Uri.encode(rpEncode)}")
        cookieManager.flush()
    }

    companion object {
        val defaultDomain = object : KeyProvider() {
            override fun key() = ".analytics.example"
        }
    }
}
