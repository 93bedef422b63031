package app.bridge

import core.CookieListener
import kotlin.Unit

class CookieErrorCallback(val callbacks: CookieListener.Receiver) : (Exception?) -> Unit {

    /**
     * Only the cause is passed on, so this is null if ex is null or has no cause.
     */
    override fun invoke(ex: Exception?) {
        (callbacks as TokenProvider.CookieFetchState).callback.onError(ex?.cause)

    }
}
