/*
 * Hands the fetched cookie's value, or null without a cookie, to the target's fetch listener when
 * one is set.
 */
package app.push2

import com.valvilio.tech.mobile.push.PushDeviceTarget
import java.net.HttpCookie

internal class RpCookieFetchHandler(private val target: PushDeviceTarget) : (HttpCookie?) -> Unit {
    override fun invoke(rpCookie: HttpCookie?) {
        target.fetchListener?.onFetchComplete(rpCookie?.value)
    }
}
