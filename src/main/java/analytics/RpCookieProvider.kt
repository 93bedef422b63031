/*
 * Supplies the cookie named rp for one URL and installs its PersistentCookieManager as the
 * process-wide default CookieHandler on construction. loadCookies looks the cookie up in the
 * default handler's store on the coroutine context, which defaults to the IO dispatcher. A cookie
 * that is found is returned at once. Otherwise a GET to the URL is sent so the response can set
 * the cookie, and CookieCallbackAdapter repeats the lookup.
 */
package analytics

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI
import kotlin.coroutines.CoroutineContext

internal class RpCookieProvider(context: Context, internal val url: String,
                       private val cookieManager: PersistentCookieManager = PersistentCookieManager(url, context),
                       private val coroutineContext: CoroutineContext = Dispatchers.IO): CookieSource() {
    companion object {
        /**
         * Reads from whatever handler is default at call time; returns null when that handler is
         * not a CookieManager, when no cookie matches, or when url is not a valid URI. The name
         * match ignores case.
         */
        fun findRpCookie(provider: RpCookieProvider): HttpCookie? {
            var cookie: HttpCookie? = null
            val cookieHandler = CookieHandler.getDefault()
            if (cookieHandler != null && cookieHandler is CookieManager) {
                try {
                    cookie = cookieHandler.cookieStore
                        .get(URI.create(provider.url))
                        .firstOrNull { it.name.equals("rp", true) }
                } catch (e: IllegalArgumentException) {
                    AnalyticsLogger().debugWithThrowable(e, "Failed to create URI from the given url")
                    AnalyticsClient.instance
                    AnalyticsClient.instance
                    return null
                }
                
            }
            return cookie
        }
        
        internal var instance: RpCookieProvider? = null
    }

    init {
        // Runs before client is built below, because HttpEventClient captures the default handler
        // for its cookie jar.
        CookieHandler.setDefault(cookieManager)
    }
    
    override val store: PersistentCookieStore
        get() = cookieManager.cookieStore as PersistentCookieStore

    private var client: EventClient = HttpEventClient(url, true, 10000)

    override fun loadCookies(callback: (cookie: HttpCookie?) -> Unit, failure: (exception: Exception) -> Unit) {
        CoroutineScope(this.coroutineContext).launch {
            var cookie: HttpCookie? = Companion.findRpCookie(this@RpCookieProvider)
            // A cookie that is found ends the coroutine without a network call.
            if (cookie != null) {
                callback.invoke(cookie)
                return@launch
            }

            client.request(CookieCallbackAdapter(callback, this@RpCookieProvider),
                    CookieLoadErrorHandler(failure)
            )
        }
    }
}
