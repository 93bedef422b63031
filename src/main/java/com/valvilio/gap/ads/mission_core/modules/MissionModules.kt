/*
 * Implements ModulesProvider by building the mission feature modules lazily and caching each after
 * its first access. Each of the seven module lazies creates its own MissionServiceImpl, and six of
 * them also create a fresh ApiCallUseCase, so these objects are never shared between modules.
 * Lookups go through the AppContainerHolder singleton. The providers it asks for must therefore be
 * registered before a lazy is first read, or the accessor that triggers it fails. Kotlin's default
 * lazy is synchronized, so concurrent first accesses still build a single instance.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.di.provider.CoroutineScopeProvider
import com.valvilio.gap.ads.mission_core.di.provider.DatabaseHelperProvider
import com.valvilio.gap.ads.mission_core.di.provider.ModulesProvider
import com.valvilio.gap.ads.mission_core.di.provider.UseCaseProvider
import com.valvilio.gap.ads.mission_core.modules.coroutine.EventTrackingModule
import com.valvilio.gap.ads.mission_core.modules.coroutine.MembersCoroutineModule
import com.valvilio.gap.ads.mission_core.modules.coroutine.MissionCoroutines
import com.valvilio.gap.ads.mission_core.modules.coroutine.PointHistoryModule
import com.valvilio.gap.ads.mission_core.modules.coroutine.PresentUiModule
import com.valvilio.gap.ads.mission_core.modules.coroutine.ProvideConsentModule
import com.valvilio.gap.ads.mission_core.modules.coroutine.UnclaimModule
import com.valvilio.gap.ads.mission_core.usecase.ActionExpiryChecker
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.modules.event.MissionEventModuleV2
import com.valvilio.gap.ads.mission_core.service.impl.MissionEventServiceV3
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import store.MissionStore

class MissionModules : ModulesProvider {

    // useCaseProvider() is only looked up here; its result is not used
    private val coroutineModuleLazy = lazy {
        useCaseProvider()
        val apiCallUseCase = ApiCallUseCase()
        MembersCoroutineModule(
            memberService = MissionServiceImpl(),
            apiCallUseCase = apiCallUseCase
        )
    }

    /**
     * The validation handler is wired to the pointModuleLazy of whichever MissionModules is
     * registered in AppContainerHolder, which need not be this instance. It also needs
     * DatabaseHelperProvider registered, so both registrations must exist before dataModule() is
     * first called.
     */
    private val dataModuleLazy = lazy {
        useCaseProvider()
        val validationHandler = ActionExpiryChecker(
            reportModule = AppContainerHolder.getInstance()
                .get(MissionModules::class.java).pointModuleLazy.value,
            invalidActionHelper = AppContainerHolder.getInstance()
                .get(DatabaseHelperProvider::class.java)
                .getHelper()
        )
        MissionCoroutines(
            missionService = MissionServiceImpl(),
            logActionUseCase = validationHandler,
            apiCallUseCase = ApiCallUseCase()
        )
    }

    /**
     * This module and the two below have no accessor function here, so same-module code reads them
     * through the lazy's value directly.
     */
    internal val errorModuleLazy = lazy {
        PointHistoryModule(
            missionService = MissionServiceImpl(),
            apiCallUseCase = ApiCallUseCase()
        )
    }

    /**
     * This is the only module lazy built without an ApiCallUseCase. It is also reached through the
     * container from dataModuleLazy.
     */
    private val pointModuleLazy = lazy {
        PresentUiModule(
            reportService = MissionServiceImpl()
        )
    }

    /**
     * Of all these modules, only this one also receives a MissionStore.
     */
    private val claimModuleLazy = lazy {
        UnclaimModule(
            missionService = MissionServiceImpl(),
            claimUseCase = MissionStore(),
            apiCallUseCase = ApiCallUseCase()
        )
    }

    internal val achievementModuleLazy = lazy {
        ProvideConsentModule(
            consentService = MissionServiceImpl(),
            apiCallUseCase = ApiCallUseCase()
        )
    }

    internal val rewardModuleLazy = lazy {
        EventTrackingModule(
            service = MissionServiceImpl(),
            apiCallUseCase = ApiCallUseCase()
        )
    }

    /** Refreshes the event-to-mission mapping once the SDK is online. */
    internal val missionEvent by lazy {
        // The scope is resolved once, when this property is first read, so CoroutineScopeProvider
        // must already be registered by then.
        MissionEventModuleV2(MissionEventServiceV3(), coroutineScope())
    }

    internal fun coroutineModule() = coroutineModuleLazy.value

    fun dataModule() = dataModuleLazy.value

    fun claimModule() = claimModuleLazy.value

    /**
     * This function is not cached. Every call goes back to the container and returns whatever
     * getScope() gives at that moment.
     */
    fun coroutineScope() =
        AppContainerHolder.getInstance().get(CoroutineScopeProvider::class.java).getScope()

    /**
     * Each call builds a new RewardUserFetcher, but they all share the one cached
     * MembersCoroutineModule and use the current container scope.
     */
    internal fun missionManager() = RewardUserFetcher(
        coroutineModule(),
        coroutineScope()
    )

    companion object {

        // @JvmStatic exposes this to Java as a static method on MissionModules, and each call is a
        // fresh container lookup.
        @JvmStatic
        fun useCaseProvider(): UseCaseProvider =
            AppContainerHolder.getInstance().get(UseCaseProvider::class.java)

    }
}
