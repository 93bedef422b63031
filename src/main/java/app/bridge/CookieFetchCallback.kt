/*
 * Passes the fetched cookie's value, when it is not blank, to the state's provider along with the
 * stored request and callback. A null cookie or a blank value goes to the callback's onError
 * instead.
 */
package app.bridge

import core.CookieListener
import java.net.HttpCookie

class CookieFetchCallback(val callbacks: CookieListener.Receiver) : (HttpCookie?) -> Unit {

    override fun invoke(cookie: HttpCookie?) {
        if (cookie == null) {
            (callbacks as SignedConfigFetcher.CookieFetchState).callback.onError(Throwable("Rp Cookie could not be fetched"))
            return
        }
        val rpCookie: String = cookie.value
        val state = callbacks as SignedConfigFetcher.CookieFetchState
        if (rpCookie.isNotBlank()) {
            state.provider.fetch(rpCookie, state.request, state.callback)
        } else {
            state.callback.onError(Throwable("1002 : Data received from server is in incorrect format."))
        }
    }
}
