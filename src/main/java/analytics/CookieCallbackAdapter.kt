package analytics

import java.net.HttpCookie
import okhttp3.Response

/**
 * Runs once the cookie request has completed. It re-reads the cookie store instead of parsing the
 * response, so the callback sees whatever the cookie manager kept.
 */
internal class CookieCallbackAdapter(private val callback: (cookie: HttpCookie?) -> Unit, 
                                     private val provider: RpCookieProvider): (Response) -> Unit
{
    override fun invoke(response: Response) {
        val cookie = RpCookieProvider.findRpCookie(provider)
        // The result is passed on even when no cookie was found.
        callback.invoke(cookie)
    }
}
