/*
 * Abstract source pairing a persistent cookie store with a load method that reports through
 * success and error callbacks.
 */
package analytics

import java.net.HttpCookie

internal abstract class CookieSource {
    abstract val store: PersistentCookieStore

    abstract fun loadCookies(onLoad: (HttpCookie?) -> Unit, onError: (Exception) -> Unit)
}
