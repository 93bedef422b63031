package com.valvilio.gap.ads.mission_core

import android.content.Context
import com.valvilio.gap.ads.mission_core.di.appContainer
import com.valvilio.gap.ads.mission_core.env.RakutenRewardRegion
import com.valvilio.gap.ads.mission_core.internal.RakutenRewardParams
import com.valvilio.gap.ads.mission_core.settings.RakutenRewardSDKSettings

/**
 * The SDK's settings: region, the achievement UI and opt-out switches (kept in the SDK
 * preferences), and an optional API domain and path that replace the built-in server address.
 */
object RakutenRewardConfig {

    @get:JvmName("region")
    @set:JvmName("region")
    var region: RakutenRewardRegion = RakutenRewardRegion.JP

    fun getRegion(): RakutenRewardRegion = region

    /** API domain (ending in "/") used in place of the built-in server; null or empty: built-in. */
    @JvmField
    var customDomain: String? = null

    /** API path used in place of the built-in one; null or empty: built-in. */
    @JvmField
    var customPath: String? = null

    @JvmStatic
    fun getCustomDomain(): String? = customDomain

    @JvmStatic
    fun getCustomPath(): String? = customPath

    var missionEventFeatureEnabled: Boolean = true

    fun isMissionEventFeatureEnabled(): Boolean = missionEventFeatureEnabled

    /** Whether the mission-achieved UI shows. */
    var isUiEnabled: Boolean
        get() = RakutenRewardSDKSettings.isRakutenRewardSDKUIEnabled(appContainer.context)
        set(value) = RakutenRewardSDKSettings.setRakutenRewardSDKUIEnabled(appContainer.context, value)

    fun setUiEnabled(context: Context, enabled: Boolean) =
        RakutenRewardSDKSettings.setRakutenRewardSDKUIEnabled(context, enabled)

    /** Opted out of the reward feature. */
    var optedOut: Boolean
        get() = !RakutenRewardSDKSettings.isRakutenRewardSDKFeatureEnabled(appContainer.context)
        set(value) = RakutenRewardSDKSettings.setRakutenRewardSDKFeatureEnabled(appContainer.context, !value)

    fun setOptedOut(context: Context, optedOut: Boolean) =
        RakutenRewardSDKSettings.setRakutenRewardSDKFeatureEnabled(context, !optedOut)

    /** True inside the shopping app the SDK treats specially. */
    val isVelrizoApp: Boolean
        get() = appContainer.context.packageName == RakutenRewardParams.getValue("rewardichibaapp")
}
