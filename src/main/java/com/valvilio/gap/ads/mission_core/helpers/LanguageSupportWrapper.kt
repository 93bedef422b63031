package com.valvilio.gap.ads.mission_core.helpers

import com.valvilio.gap.ads.client.util.DeviceUtil

internal object LanguageSupportWrapper {

    /**
     * get the current phone's language. For "zh" (Chinese), the device country
     * is appended as "zh-<country>"
     *
     * @return the current phone's language
     */
    @JvmStatic
    val language: String
        get() {
            val language = DeviceUtil.getLanguage()
            // Only Chinese gets the country suffix, so "zh" with "TW" gives "zh-TW"; other
            // languages return unchanged.
            if ("zh" == language) {
                return "$language-${DeviceUtil.getCountry()}"
            }
            return language
        }
}
