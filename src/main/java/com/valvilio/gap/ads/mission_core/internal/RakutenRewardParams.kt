/*
 * Holds fixed key strings and a lazily built lookup table that maps short parameter names to
 * stored values, which are read through getValue.
 */
package com.valvilio.gap.ads.mission_core.internal

import java.util.Properties

object RakutenRewardParams {

    /**
     * This value and REWARDLASTSESSIONREQUESTKEY match keys in the lookup table, so passing either
     * one to getValue yields the longer name stored under it.
     */
    const val REWARDFIRSTUSERKEY = "rewardfirstuser"
    const val REWARDLASTSESSIONREQUESTKEY = "rewardlastsessiontime"
    const val REWARD_AD_PORTAL_URL = "rakuten.rewarsdk.ad.portal.url"
    const val REWARD_AUTH_USER_NAME = "rakuten.rewardsdk.auth.user.name"
    const val REWARD_AUTH_KEY_UNDER5 = "rakuten.rewardsdk.auth.prem.key"
    const val REWARD_AUTH_APIC_TOKEN = "rakuten.rewardsdk.auth.apictoken"
    const val REWARD_AUTH_APIC_TOKEN_CIPHER_IV = "rakuten.rewardsdk.auth.apictoken.cipheriv"
    const val REWARD_AUTH_REFRESH_TOKEN = "rakuten.rewardsdk.auth.refreshtoken"
    const val REWARD_AUTH_REFRESH_TOKEN_CIPHER_IV = "rakuten.rewardsdk.auth.refreshtoken.cipheriv"
    const val REWARD_AUTH_RZ = "rakuten.rewardsdk.auth.rz"
    const val REWARD_POINT_EXCHANGE = "rakuten.rewardsdk.point.exchange.latestday"
    /**
     * The table is built once, on the first getValue call with a non-empty name, and since it is
     * private and only read afterwards, its entries never change.
     */
    private val properties: Properties by lazy {
        val prop = Properties()
        prop["rewarddialogtitle"] = "rewarddialogtitle"
        prop["rewarddialogmessage"] = "rewarddialogmessage"
        prop["rgcookie"] = "cookie.example"
        prop["rewardui"] = "rakuten.rewardsdk.rewardui"
        prop["rewardfeature"] = "rakuten.rewardsdk.rewardfeature"
        prop["rewardfirstuser"] = "rakuten.rewardsdk.rewardfirstuser"
        prop["rewardlastsessiontime"] = "rakuten.rewardsdk.rewardlastsessiontime"
        prop["rewardichibaapp"] = "jp.co.valvilio.velrizo"
        prop["rewardtable"] = "rakutenrewardsdknative.db"
        prop["rewardtableversion"] = "2"
        prop["rewardactionaeskey"] = "rakuten.rewardsdk.rewardactionkey"
        prop
    }

    /**
     * Get the value of the parameter value
     *
     * @param paramString Parameter of name
     * @return value of param String
     */
    fun getValue(paramString: String): String? {
        // An empty name returns null without building the table, and any name that is not in the
        // table also returns null, while a match returns its string, so
        // getValue("rewardtableversion") gives "2".
        return when (paramString.length) {
            0 -> null
            else -> properties.getProperty(paramString)
        }
    }
}
