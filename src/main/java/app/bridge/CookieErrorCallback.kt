package app.bridge

import core.CookieListener
import kotlin.Unit

class CookieErrorCallback(val callbacks: CookieListener.Receiver) : (Exception?) -> Unit {

    /**
     * The cause is passed on; without one, an error saying the cookie could not be fetched.
     */
    override fun invoke(ex: Exception?) {
        (callbacks as SignedConfigFetcher.CookieFetchState).callback.onError(ex?.cause ?: Throwable("Rp Cookie could not be fetched"))

    }
}
