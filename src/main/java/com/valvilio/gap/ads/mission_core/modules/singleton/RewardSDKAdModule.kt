/*
 * Holds ad-related URLs and app link URLs in memory, with RakutenRewardSDKInternalSettings for
 * persistence. Banner URLs are written to settings only when they change, and are read back from
 * settings whenever the in-memory copy is empty. The app link list and its last-update date are
 * loaded lazily on the first read of appLinkLastUpdate. setAppLinkUrls replaces and persists them
 * together, and reset drops them from memory so the next read reloads them.
 */
package com.valvilio.gap.ads.mission_core.modules.singleton

import android.content.Context
import com.valvilio.gap.ads.mission_core.settings.RakutenRewardSDKInternalSettings
import java.util.Date

internal object RewardSDKAdModule {

    var wall = ""
    var fullscreen = ""
    var poikatsuUrl = ""
    private val appLinkUrls = ArrayList<String>()
    var cachedRp = ""
    var cachedRz = ""
    var cachedRa = ""

    var appLinkLastUpdate:Date? = null
        get() {
            // While the stored date is null, this block runs again on every read and reloads the
            // list from settings each time.
            return field ?: run {
                // Not loaded yet: restore the stored date and app links
                RakutenRewardSDKInternalSettings.also {
                    field = it.getAppLinkUrlLastUpdate()

                    val defaultAppLinks = it.appLinkUrls
                    appLinkUrls.clear()
                    appLinkUrls.addAll(defaultAppLinks)
                }
                return field
            }
        }
        private set

    private var adBanner50Url: String = ""

    var adPortalUrl = ""

    fun getAdPortalUrl(context: Context): String = adPortalUrl

    private var adBanner250Url = ""

    fun setAdBanner50Url(bannerUrl: String) {
        // The settings write is skipped when the value is unchanged, but the in-memory field is
        // assigned either way.
        if (adBanner50Url != bannerUrl) {
            RakutenRewardSDKInternalSettings.setRakutenRewardSDKAdBanner50Url(bannerUrl)
        }
        adBanner50Url = bannerUrl
    }

    fun setAdBanner250Url(bannerUrl: String) {
        if (adBanner250Url != bannerUrl) {
            RakutenRewardSDKInternalSettings.setRakutenRewardSDKAdBanner250Url(bannerUrl)
        }
        adBanner250Url = bannerUrl
    }

    /**
     * An empty cache, as at process start, falls back to the persisted value, which is then
     * cached; if that is also empty, the settings call repeats on the next read.
     */
    fun getAdBanner50Url(context: Context): String{
        return if(adBanner50Url.isEmpty()) {
            RakutenRewardSDKInternalSettings.getRakutenRewardSDKAdBanner50Url(context).also {
                adBanner50Url = it
            }
        } else adBanner50Url
    }

    fun getAdBanner250Url(context: Context): String{
        return if(adBanner250Url.isEmpty()) {
            RakutenRewardSDKInternalSettings.getRakutenRewardSDKAdBanner250Url(context).also {
                adBanner250Url = it
            }
        } else adBanner250Url
    }

    /**
     * Returns the backing list itself, so later setAppLinkUrls or reset calls change what holders
     * of the returned list see.
     */
    fun getAppLinkUrls(): List<String> = appLinkUrls

    fun reset() {
        // Clearing the date makes the next read of appLinkLastUpdate reload both the date and the
        // list from settings.
        appLinkLastUpdate = null
        appLinkUrls.clear()
    }

    fun setAppLinkUrls(urls: List<String>) {
        val currentDate = Date()
        // The same Date instance is kept in memory and persisted, so both copies agree.
        appLinkLastUpdate = currentDate
        appLinkUrls.clear()
        appLinkUrls.addAll(urls)
        RakutenRewardSDKInternalSettings.also{
            it.appLinkUrls = appLinkUrls
            it.setAppLinkUrlLastUpdate(currentDate)
        }
    }
}
