/*
 * Builds the ad portal URL and decides how a web view should treat each URL it meets.
 * getAdPortalUrl adds SDK version, sign-in state, app name and ad ID as query parameters.
 * getErrorPage picks a bundled error page by language. isOpenTarget, isExternalTargetProtocol and
 * isReloadUrl classify a URL, with the fixed host list deciding which URLs stay in place.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import android.content.Context
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardExternalJumpActivity
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.helpers.RequestQueryBuilder
import com.valvilio.gap.ads.mission_core.helpers.ResourceHelper
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import androidx.lifecycle.ViewModel
import java.net.URLEncoder
import java.util.Locale

internal class AdPortalViewModel : ViewModel() {
    /**
     * Hosts are matched as substrings by isNotTargetUrl; a URL containing any of them is not an
     * open target.
     */
    private val nonTransitionTargets = arrayOf(
        "portal.reward.co.jp",
        "localhost",
        "ad-proxy.reward.valvilio.co.jp",
        "htmlfilecontainer.blob.core.windows.net",
        "grp09.ias.valvilio.co.jp",
        "rat.valvilio.co.jp",
        "securepubads.g.doubleclick.net",
        "googlesyndication.com"
    )

    private fun isNotTargetUrl(url: String): Boolean {
        nonTransitionTargets.forEach {
            if (url.contains(it)) return true
        }
        return false
    }

    fun getAdPortalUrl(context: Context): String {
        val builder = RequestQueryBuilder(RewardSDKAdModule.getAdPortalUrl(context))
        // Version and app name are URL-encoded; the sign-in flag is sent as "true"/"false" and the
        // ad ID is added as it stands.
        builder.addQueryParameter("sdkversion", URLEncoder.encode(RakutenReward.version, "UTF-8"))
            .addQueryParameter("signin", RakutenReward.user.signin.toString())
            .addQueryParameter("appname", URLEncoder.encode(RewardSDKApiInfoModule.appName, "UTF-8"))
            .addQueryParameter("adid", RewardSDKApiInfoModule.adid)
        return builder.build()
    }

    fun getErrorPage(): String {
        // Lowercasing lets "ZH-TW" match "zh-tw"; any other value, including empty, gets the
        // default page.
        return when (LanguageSupportWrapper.language.lowercase(Locale.getDefault())) {
            "ja" -> JP_ERROR_PAGE
            "zh-tw" -> TW_ERROR_PAGE
            else -> ERROR_PAGE
        }
    }

    fun isExternalTargetProtocol(url: String): Boolean {
        return RakutenRewardExternalJumpActivity.isExternalJumpScheme(url)
    }

    /**
     * True only for a non-null URL that ResourceHelper treats as neither image nor HTML and that
     * contains none of the listed hosts; null gives false.
     */
    fun isOpenTarget(url: String?): Boolean {
        url?.also {
            return ResourceHelper.isImageResource(it).not() && ResourceHelper.isHtmlResource(it).not() && isNotTargetUrl(it).not()
        }
        return false
    }

    fun isReloadUrl(url: String?): Boolean {
        // A null URL gives false.
        return url?.startsWith(RELOAD_PREFIX)?:false
    }
    
    companion object {
        private const val RELOAD_PREFIX = "rakuten-reward-sdk://reload:"
        private const val JP_ERROR_PAGE = "file:///android_asset/rewardsdk_error_jp.html"
        private const val TW_ERROR_PAGE = "file:///android_asset/rewardsdk_error_zh_tw.html"
        private const val ERROR_PAGE = "file:///android_asset/rewardsdk_error.html"
    }
}
