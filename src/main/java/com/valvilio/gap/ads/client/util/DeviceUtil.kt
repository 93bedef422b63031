package com.valvilio.gap.ads.client.util

import java.util.Locale

/** The device's language and country, from its default locale. */
object DeviceUtil {
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getCountry(): String = Locale.getDefault().country
}
