/*
 * Maps fixed config keys to constant string values through one Properties table that is built on
 * the first lookup. getConfigValue is the only way to read it.
 */
package com.valvilio.gap.ads.mission_core.internal

import java.util.Properties

internal object ConfigProperties {

    /**
     * Kotlin lazy is synchronized by default, so concurrent first lookups still build the table
     * only once.
     */
    private val properties: Lazy<Properties> = lazy {
        Properties().apply {
            this["rewarddialogtitle"] = "rewarddialogtitle"
            this["rewarddialogmessage"] = "rewarddialogmessage"
            this["rgcookie"] = "cookie.example"
            this["rewardui"] = "rakuten.rewardsdk.rewardui"
            this["rewardfeature"] = "rakuten.rewardsdk.rewardfeature"
            this["rewardfirstuser"] = "rakuten.rewardsdk.rewardfirstuser"
            this["rewardlastsessiontime"] = "rakuten.rewardsdk.rewardlastsessiontime"
            this["rewardichibaapp"] = "jp.co.valvilio.velrizo"
            this["rewardtable"] = "rakutenrewardsdknative.db"
            // Properties holds only strings, so callers get "2" and must parse it themselves.
            this["rewardtableversion"] = "2"
            this["rewardactionaeskey"] = "rakuten.rewardsdk.rewardactionkey"
        }
    }

    fun getConfigValue(paramString: String): String? {
        // An empty key returns null without building the table; an unknown key also yields null
        // through getProperty.
        if (paramString.isEmpty()) return null
        return properties.value.getProperty(paramString)
    }
}
