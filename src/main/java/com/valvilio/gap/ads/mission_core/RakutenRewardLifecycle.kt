/*
 * Forwards the host activity's lifecycle callbacks to RewardSDKActivityModule, but onCreate first
 * runs init with the application context. init builds the provider map, wraps it in an
 * AppContainer that becomes the global appContainer, and hands that container's preference helper
 * to both settings objects before AuthModule and the API info module are set up. A @Synchronized
 * flag lets the setup run only once, so later onCreate calls only notify the activity module.
 */
package com.valvilio.gap.ads.mission_core

import android.app.Activity
import android.content.Context
import com.valvilio.gap.ads.mission_core.database.helpers.DatabaseHelper
import com.valvilio.gap.ads.mission_core.di.AppContainer
import com.valvilio.gap.ads.mission_core.di.appContainer
import com.valvilio.gap.ads.mission_core.di.provider.CoroutineScopeProvider
import com.valvilio.gap.ads.mission_core.di.provider.DatabaseHelperProvider
import com.valvilio.gap.ads.mission_core.di.provider.ModulesProvider
import com.valvilio.gap.ads.mission_core.di.provider.UseCaseProvider
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.modules.AuthModule
import com.valvilio.gap.ads.mission_core.modules.MissionModules
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.settings.RakutenRewardSDKInternalSettings
import com.valvilio.gap.ads.mission_core.settings.RewardFeatureSettings

/**
 * The host activity's lifecycle, handed to the SDK. The first onCreate sets the SDK up: its
 * container (modules, coroutine scope, database, preferences), settings and sign-in store.
 */
object RakutenRewardLifecycle {

    /**
     * Set only at the end of init, so a setup that throws part-way leaves it false and the next
     * onCreate tries again.
     */
    private var initialized = false

    @JvmStatic
    fun onCreate(activity: Activity) {
        // Setup must come before the activity module hears of the activity; passing the
        // application context keeps the container from holding this activity.
        init(activity.applicationContext)
        RewardSDKActivityModule.onActivityCreate(activity)
    }

    @JvmStatic
    fun onStart(activity: Activity) = RewardSDKActivityModule.onActivityStart(activity)

    @JvmStatic
    fun onResume(activity: Activity) = RewardSDKActivityModule.onActivityResume(activity)

    @JvmStatic
    fun onDestroy() = RewardSDKActivityModule.onActivityDestroy()

    @Synchronized
    internal fun init(context: Context) {
        if (initialized) return
        // Keyed by each provider class's name; LinkedHashMap keeps the order in which they are
        // added.
        val providers = LinkedHashMap<String, ModulesProvider>()
        providers[MissionModules::class.java.name] = MissionModules()
        providers[CoroutineScopeProvider::class.java.name] = CoroutineScopeProvider()
        providers[DatabaseHelperProvider::class.java.name] = DatabaseHelperProvider(DatabaseHelper(context))
        providers[UseCaseProvider::class.java.name] = UseCaseProvider()
        val container = AppContainer(context, providers)
        // Made global before the settings and auth steps below run.
        appContainer = container
        // Both settings objects share the one preference helper the container provides.
        RewardFeatureSettings.preferenceHelper = container.getPreferenceHelper()
        RakutenRewardSDKInternalSettings.setPreferenceHelper(container.getPreferenceHelper())
        AuthModule.initWithContext(context)
        // The device type is fixed once from UIHelper.isTablet and is not checked again on later
        // activities.
        RewardSDKApiInfoModule.setDeviceType(UIHelper.isTablet(context))
        initialized = true
    }
}
