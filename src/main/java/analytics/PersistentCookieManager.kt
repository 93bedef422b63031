/*
 * Cookie manager over a PersistentCookieStore that wraps the default CookieManager's store, or a
 * new one's; it accepts cookies only from origin servers.
 */
package analytics

import android.content.Context
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

internal class PersistentCookieManager constructor(
    baseUrl: String,
    context: Context,
    cookieHandler: CookieHandler? = CookieHandler.getDefault()
) : CookieManager(PersistentCookieStore((cookieHandler as? CookieManager ?: CookieManager()).cookieStore, baseUrl, context), CookiePolicy.ACCEPT_ORIGINAL_SERVER)
