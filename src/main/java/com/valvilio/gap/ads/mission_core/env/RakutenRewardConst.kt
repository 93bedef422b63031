/*
 * Builds the endpoint URLs and API paths the SDK calls. Production builds use fixed gateway URLs.
 * Other builds read per-environment base URLs from string resources when the container's context
 * is available, and otherwise fall back to the fixed URL. The API path depends on the token type
 * unless a custom path is configured, and serverurl also prefers a configured custom domain.
 */
package com.valvilio.gap.ads.mission_core.env

import android.content.Context

import androidx.annotation.RestrictTo

import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.di.appContainer
import com.valvilio.gap.ads.mission_core.helpers.BuildHelper
import com.valvilio.gap.ads.mission_core.settings.RakutenRewardSDKInternalSettings
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype

import kotlin.UninitializedPropertyAccessException

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object RakutenRewardConst {

    /**
     * A non-empty custom path wins outright. Otherwise the RAE token type gets the rae path and
     * every other type gets the plain one.
     */
    fun getApiPath(): String {
        val path = RakutenRewardConfig.getCustomPath()
        //Apply custom path when it is not null or empty
        if (!path.isNullOrEmpty()) {
            return path
        }
        return when(RakutenReward.getTokenType()) {
            RakutenRewardTokentype.RAE -> "RWDSDK/rpg-api-rae"
            else -> "RWDSDK/rpg-api"
        }
    }

    /**
     * The custom domain is checked before the production check, so it applies in every build. With
     * domain "d/", no custom path and token type RAE, the result is "d/RWDSDK/rpg-api-rae". The
     * domain is joined without a separator, so it must end in one.
     */
    internal fun serverurl(): String {

        //Apply custom domain when it is not null or empty
        val domain = RakutenRewardConfig.getCustomDomain()
        if (!domain.isNullOrEmpty()) {
            return "$domain${getApiPath()}"
        }

        val url = "https://gateway.example/${getApiPath()}"

        //Only support url setting for non-production builds
        if (BuildHelper.isProdBuild()) {
            return url
        }

        // The container may not be assigned yet. Catching the exception lets the default URL be
        // used instead of crashing.
        val context: Context? = try {
            appContainer.context
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

        return context?.let {
            when(RakutenRewardSDKInternalSettings.env) {
                RakutenRewardEnv.INTER -> it.getString(R.string.server_url_inter) + getApiPath()
                RakutenRewardEnv.INTRA -> it.getString(R.string.server_url_intra) + getApiPath()
                // LOCAL returns the resource alone, with no API path appended, unlike INTER and
                // INTRA.
                RakutenRewardEnv.LOCAL -> it.getString(R.string.server_url_local)
                else -> url
            }
        } ?: url
    }

    fun getPixiuApiPath(): String {
        // There is no else branch, so every token type value must be listed here for this to
        // compile. RID and RAKUTEN_AUTH share the rtoken path.
        return when(RakutenReward.getTokenType()) {
            RakutenRewardTokentype.RAE -> "RWDSDK/pixiu-rae/api"
            RakutenRewardTokentype.RID, RakutenRewardTokentype.RAKUTEN_AUTH -> "RWDSDK/pixiu-rtoken/api"
        }
    }

    fun helppage(): String {
        return "https://faq.example/s/"
    }

    /**
     * Ignores any custom domain or path. The non-production resources hold complete URLs, so
     * nothing is appended to them.
     */
    internal fun apicAccessTokenUrl(): String {
        val url = "https://gateway.example/RWDSDK/rpg-api/access_token"
        //Only support url setting for non-production builds
        if (BuildHelper.isProdBuild()) {
            return url
        }

        val context: Context? = try {
            appContainer.context
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

        return context?.let {
            when(RakutenRewardSDKInternalSettings.env) {
                RakutenRewardEnv.INTER -> it.getString(R.string.api_c_access_token_url_inter)
                RakutenRewardEnv.INTRA -> it.getString(R.string.api_c_access_token_url_intra)
                RakutenRewardEnv.LOCAL -> it.getString(R.string.api_c_access_token_url_local)
                else -> url
            }
        } ?: url
    }

    internal fun pixiuUrl(): String {
        // Selection works as in serverurl but uses the pixiu path, and no custom domain is
        // consulted.
        val url = "https://gateway.example/${getPixiuApiPath()}"
        if (BuildHelper.isProdBuild()) {
            return url
        }

        val context: Context? = try {
            appContainer.context
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

        return context?.let {
            when(RakutenRewardSDKInternalSettings.env) {
                RakutenRewardEnv.INTER -> it.getString(R.string.server_url_inter) + getPixiuApiPath()
                RakutenRewardEnv.INTRA -> it.getString(R.string.server_url_intra) + getPixiuApiPath()
                // As in serverurl, LOCAL returns only the base resource, without the pixiu path.
                RakutenRewardEnv.LOCAL -> it.getString(R.string.server_url_local)
                else -> url
            }
        } ?: url
    }

    fun openUrlFileUrl(): String {
        return "https://ad-proxy.example/static/rewardsdk/ads/resources/openurl.json"
    }

    fun privacy(): String {
        return "https://www.example/privacy"
    }

    fun tcpage(): String {
        return "https://www.example/tos"
    }

    internal fun rewardAuthBaseUrl(): String {
        return "https://login.example/auth/api/v1/"
    }

    internal fun loginWebFlowUrl(): String {
        // Relies on rewardAuthBaseUrl ending in a slash, so "signin" joins as the last path
        // segment.
        return "${rewardAuthBaseUrl()}signin"
    }

    internal fun supportedCallbackAuthority(): String {
        // This is the same host that rewardAuthBaseUrl points at.
        return "login.example"
    }
}
