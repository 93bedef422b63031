/*
 * Writes cookies into the WebView CookieManager and flushes them to storage after each write.
 * jpCookieSupport drains three values cached on RewardSDKAdModule and writes each non-empty one as
 * a secure cookie with its own lifetime. setCookie formats the cookie string, and addCookie stores
 * it and then flushes.
 */
package com.valvilio.gap.ads.mission_core.helpers

import android.webkit.CookieManager
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import java.util.Calendar
import java.util.Date

internal object CookieHelper {
    private const val RAKUTENJPDOMAIN = "https://rewards.example"

    private fun addCookie(url: String, cookie: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(url, cookie)
        syncCookie()
    }

    @JvmStatic
    fun jpCookieSupport() {
        RewardSDKAdModule.run {
            // Each cache is cleared right after its cookie is set, so a second call writes nothing
            // until new values are cached.
            if (cachedRp.isNotEmpty()) {
                setJpRakutenRp(cachedRp)
                cachedRp = ""
            }
            if (cachedRz.isNotEmpty()) {
                setJpRakutenRz(cachedRz)
                cachedRz = ""
            }
            if (cachedRa.isNotEmpty()) {
                setJpRakutenRa(cachedRa)
                cachedRa = ""
            }
        }
    }

    @JvmStatic
    fun setCookie(
        url: String,
        key: String,
        value: String,
        expireDate: Date,
        secure: Boolean
    ) {

        // The expiry is rendered by DateHelper in GMT, and each cookie is scoped to path / on the
        // fixed domain; with secure set the string ends in "; secure", so key Rp with value abc
        // yields "Rp=abc; path=/; domain=…; expires=… GMT; secure".
        val result = "$key=$value; path=/; domain=.rewards.example; expires=${DateHelper.createCookieTimeForGMT(expireDate)}"
            .run {
                val ending = if (secure) "secure" else ""
                "$this; $ending"
            }
        RewardDebugLog.d("CookieHelper", "Set cookie: $result")
        addCookie(url, result)

    }
    private fun setJpRakutenRz(value: String) {
        // The lifetime is counted from the current moment in the default time zone; the cookie
        // header then states that moment in GMT.
        val cal = Calendar.getInstance().apply {
            // 3 months
            add(Calendar.MONTH, 3)
        }
        setRakutenCookie("Rz", value, cal.time)
    }


    private fun setJpRakutenRp(value: String) {
        val cal = Calendar.getInstance().apply {
            // 2 years
            add(Calendar.YEAR, 2)
        }
        setRakutenCookie("Rp", value, cal.time)
    }

    private fun setJpRakutenRa(value: String) {
        val cal = Calendar.getInstance().apply {
            // 10 minutes
            add(Calendar.MINUTE, 10)
        }
        setRakutenCookie("Ra", value, cal.time)
    }

    private fun setRakutenCookie(
        name: String,
        value: String,
        expireTime: Date
    ) {
        RewardDebugLog.d("CookieHelper", "Set $name: $value")
        // Every cookie written through this path is marked secure.
        setCookie(RAKUTENJPDOMAIN, name, value, expireTime, true)
    }

    /**
     * flush persists all cookies written so far; it runs after every addCookie.
     */
    fun syncCookie() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.flush()
    }
}
