/*
 * A singleton that keeps the SDK's settings in an injected IPreference store. The app link URL
 * list is saved as a Gson JSON array, and its last update is saved as a date string made by
 * DateHelper. The first-user flag, banner URLs, point exchange day and last session time are also
 * stored there. The env and home link listener live only in memory. setPreferenceHelper must run
 * before any stored accessor, because every one of them reads the lateinit preferenceHelper. Some
 * keys are fixed strings and others are looked up from ConfigProperties at each call.
 */
package com.valvilio.gap.ads.mission_core.settings

import android.content.Context
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.env.RakutenRewardEnv
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.internal.ConfigProperties
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import java.util.Date

object RakutenRewardSDKInternalSettings {

    // ENV
    var env = RakutenRewardEnv.PRO

    // rakuten rewards home screen link click listener
    @set:JvmName("setHomeLinkOnClickListener")
    var homeLinkClickListener: View.OnClickListener? = null

    /**
     * Shared by every stored getter and setter. Touching it before setPreferenceHelper has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var preferenceHelper: IPreference

    internal fun setPreferenceHelper(iPreference: IPreference) {
        preferenceHelper = iPreference
    }

    /**
     * ApplinkUrl: will store all the URLs for applinks
     */
    var appLinkUrls: List<String>
        get() {
            val urlsJSON = preferenceHelper.getStringValue("rakuten.rewardsdk.applink.url")
            var urls: List<String> = emptyList()
            // A missing or empty stored string leaves the result as an empty list, and Gson is not
            // called.
            if (urlsJSON != null && (urlsJSON.isNotEmpty())) {
                try {
                    val jsonConverter = Gson()
                    // AppLinkUrlListType supplies the generic List<String> type that Gson cannot
                    // get from an erased class. Malformed JSON is caught and logged, and the
                    // getter then returns the empty list.
                    urls = jsonConverter.fromJson(urlsJSON, AppLinkUrlListType().type)
                } catch (e: Exception) {
                    RewardDebugLog.w(
                        "InternalSettings",
                        "Exception while parsing open urls",
                        e
                    )
                }
            }
            return urls
        }
        set(urls) {
            val jsonConverter = Gson()
            // The whole list is written as one JSON array string, so ["a","b"] is stored as that
            // text and replaces any earlier list.
            val json = jsonConverter.toJson(urls)
            preferenceHelper.setStringValue(
                "rakuten.rewardsdk.applink.url", json
            )
        }

    /**
     * ApplinkUrlLastUpdate: will store latest date of applinkurl update
     */
    fun getAppLinkUrlLastUpdate(): Date? {
        val lastUpdate = preferenceHelper.getStringValue("rakuten.rewarsdk.applink.url.lastupdate")
        var date: Date? = null
        if (lastUpdate != null && lastUpdate.isNotEmpty()) {
            // Only a non-empty stored string is passed to DateHelper. With nothing stored, the
            // result is null.
            date = DateHelper.fromYYYYMMDDSlash(lastUpdate)
        }
        return date
    }

    fun setAppLinkUrlLastUpdate(date: Date) {
        // Stored as text so that the getter's matching DateHelper parse can read it back.
        val dateString = DateHelper.createYYYYMMDDSlash(date)
        preferenceHelper.setStringValue(
            "rakuten.rewarsdk.applink.url.lastupdate", dateString
        )
    }

    var rakutenRewardSDKFirstUser: Boolean
        get() = preferenceHelper.getBooleanValue(
            ConfigProperties.getConfigValue(
                "rewardfirstuser"
            )!!
        )
        set(isFirstUser) {
            preferenceHelper.setBooleanValue(
                ConfigProperties.getConfigValue(
                    "rewardfirstuser"
                )!!, isFirstUser
            )
        }

    fun getRakutenRewardSDKAdBanner250Url(context: Context): String {
        val defaultAdBannerUrlRes = R.string.reward_sdk_default_ad_banner_250_url
        var adBannerUrl = preferenceHelper.getStringValue("rakuten.rewardsdk.ad.banner.250.url")
        // A null or empty stored URL falls back to the string resource, so this never returns
        // null. Saving "" through the setter brings back the default.
        if (adBannerUrl == null || adBannerUrl.isEmpty()) {
            adBannerUrl = context.getString(defaultAdBannerUrlRes)
        }
        return adBannerUrl
    }

    fun getRakutenRewardSDKAdBanner50Url(context: Context): String {
        val defaultAdBanner50UrlRes = R.string.reward_sdk_default_ad_banner_50_url
        var adBanner50Url = preferenceHelper.getStringValue("rakuten.rewardsdk.ad.banner.50.url")
        // Same fallback rule as the 250 banner, using the 50 banner's own key and default
        // resource.
        if (adBanner50Url == null || adBanner50Url.isEmpty()) {
            adBanner50Url = context.getString(defaultAdBanner50UrlRes)
        }
        return adBanner50Url
    }

    fun setRakutenRewardSDKAdBanner250Url(bannerUrl: String) {
        preferenceHelper.setStringValue(
            "rakuten.rewardsdk.ad.banner.250.url", bannerUrl
        )
    }

    fun setRakutenRewardSDKAdBanner50Url(bannerUrl: String) {
        preferenceHelper.setStringValue(
            "rakuten.rewardsdk.ad.banner.50.url", bannerUrl
        )
    }

    // Reward Exchange Point Latestday
    /**
     * RewardExchangePointLatestDay will store point exchange latest date
     */
    fun getRakutenRewardExchangePointLatestDay(): String? {
        // Returns the raw stored string with no parsing, so callers handle the format and a
        // possible null.
        return preferenceHelper.getStringValue("rakuten.rewardsdk.point.exchange.latestday")
    }

    fun setRakutenRewardExchangePointLatestDay(date: String) {
        preferenceHelper.setStringValue(
            "rakuten.rewardsdk.point.exchange.latestday", date
        )
    }

    // Rakuten Reward Last Session Request
    /**
     * Get RakutenRewardSDKLastSessionRequest
     *
     * @return last session request time
     */
    fun getRakutenRewardSDKLastSessionRequest(): String? {
        // The key comes from the ConfigProperties entry "rewardlastsessiontime". The !! throws if
        // that entry is missing.
        return preferenceHelper.getStringValue(
            ConfigProperties
                .getConfigValue("rewardlastsessiontime")!!
        )
    }

    fun setRakutenRewardSDKLastSessionRequest(value: String) {
        preferenceHelper.setStringValue(
            ConfigProperties
                .getConfigValue("rewardlastsessiontime")!!, value
        )
    }

    /**
     * Subclassing TypeToken keeps List<String> visible at runtime for the Gson call in the
     * appLinkUrls getter.
     */
    private class AppLinkUrlListType : TypeToken<List<String>>()
}
