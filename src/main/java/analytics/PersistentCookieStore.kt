package analytics

import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import com.google.gson.Gson
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * Cookie store for persisting the resp token.
 * This is a wrapper around another cookie store object used to store and retrieve non-persistent
 * session cookies. The resp cookie is persisted to shared preferences so it can be reloaded
 * the next time the app is launched.
 */
class PersistentCookieStore(private val cookieStore: CookieStore, baseUrl: String, context: Context) :
    CookieStore {

    private val prefs = context.getSharedPreferences("rakuten_analytics_cookie_store", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * URI.create throws IllegalArgumentException for a malformed baseUrl, and host is null when
     * the URL has no host part.
     */
    private val host: String? = URI.create(baseUrl).host
    /**
     * While this is true, get() returns every stored cookie for any host and the host filter is
     * skipped.
     */
    internal var allowAllHosts = true

    /**
     * Initializes the store, loading the resp cookie from shared preferences
     * @param cookieStore A cookie store to use for non-persistent cookies
     * @param baseUrl Base URL, used for filtering cookies
     * @param context Android context, to access shared preferences
     */
    init {
        val serializedResp = prefs.getString(RESP_COOKIE_KEY, null)
        val respCookieUrl = prefs.getString(RESP_COOKIE_URL_KEY, null)
        if (serializedResp != null && respCookieUrl != null) {
            try {
                val respCookie =
                    if (SDK_INT >= Build.VERSION_CODES.S) {
                        gson.fromJson(serializedResp, StoredCookie::class.java).toHttpCookie()
                    } else {
                        gson.fromJson(serializedResp, HttpCookie::class.java)
                    }
                // The cookie is restored under the URL it was saved with, so the wrapped store
                // matches it against the same host.
                cookieStore.add(URI.create(respCookieUrl), respCookie)
            } catch (ex: Exception) {
                // a stored cookie that can't be read is skipped
            }
        }
    }

    override fun add(uri: URI, cookie: HttpCookie) {
        // The name is compared case-insensitively. Only the resp cookie is persisted; all others
        // live only in the wrapped store.
        if (cookie.name.equals(RESP_COOKIE_NAME, ignoreCase = true)) {
            // The URL and the cookie are put in one edit, so both are saved together.
            prefs
                .edit()
                .putString(RESP_COOKIE_URL_KEY, uri.toString())
                .putString(
                    RESP_COOKIE_KEY,
                    if (SDK_INT >= Build.VERSION_CODES.S) {
                        gson.toJson(StoredCookie(cookie))
                    } else {
                        gson.toJson(cookie)
                    })
                .apply()
        }
        cookieStore.add(uri, cookie)
    }

    override fun get(uri: URI): MutableList<HttpCookie> {
        val cookies = cookieStore.get(uri)

        if (allowAllHosts || uri.host == host) {
            return cookies
        }

        // If the host is different, leave out the "rp" and "rat_v" cookies
        val allowedCookies: MutableList<HttpCookie> = ArrayList()
        for (cookie in cookies) {
            if (RESP_COOKIE_NAME.equals(cookie.name, ignoreCase = true) ||
                "rat_v".equals(cookie.name, ignoreCase = true)) {
                continue
            }
            allowedCookies.add(cookie)
        }
        return allowedCookies
    }

    override fun getCookies(): List<HttpCookie> {
        return cookieStore.cookies
    }

    override fun getURIs(): List<URI> {
        return cookieStore.urIs
    }

    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        if (cookie.name.equals(RESP_COOKIE_NAME, ignoreCase = true)) {
            // Both keys are dropped together, so init never finds a cookie without its URL.
            prefs.edit().remove(RESP_COOKIE_KEY).remove(RESP_COOKIE_URL_KEY).apply()
        }
        return cookieStore.remove(uri, cookie)
    }

    override fun removeAll(): Boolean {
        // clear() removes every key in this preferences file, not only the resp entries.
        prefs.edit().clear().apply()
        return cookieStore.removeAll()
    }

    companion object {
        private const val RESP_COOKIE_NAME = "rp"
        private const val RESP_COOKIE_KEY = "rp_cookie"
        private const val RESP_COOKIE_URL_KEY = "rp_cookie_URL"
    }
}
