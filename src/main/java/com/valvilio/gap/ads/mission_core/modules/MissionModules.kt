package com.valvilio.gap.ads.mission_core.modules

import app.bridge.CallbackAdapter
import app.bridge.SettingsCache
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
import config.ConfigRepository
import app.support.NetworkCacheFetcher
import logger.LoggerProvider
import presenter.UiAchievementPresenter
import app.cytevan.support.ServiceCallAdapter

/**
 * Each module is built once, on first access, and cached for the life of this instance. Lazy's
 * default synchronized mode keeps concurrent first calls to a single build.
 */
class MissionModules : ModulesProvider {

    // useCaseProvider() is only looked up here; its result is not used
    private val coroutineModuleLazy = lazy {
        val configRepository = ConfigRepository(7)
        useCaseProvider()
        // This one ApiCallUseCase is shared only inside this module. Every other module builds its
        // own.
        val apiCallUseCase = ApiCallUseCase()
        useCaseProvider()
        MembersCoroutineModule(
            configRepository = configRepository,
            apiCallUseCase = apiCallUseCase,
            provideLogger = LoggerProvider(5)
        )
    }

    /**
     * This reads pointModuleLazy from the MissionModules registered in AppContainerHolder, not
     * from this instance. That registration and DatabaseHelperProvider must both exist before the
     * first dataModule() call.
     */
    private val dataModuleLazy = lazy {
        val responseFetcher = ServiceCallAdapter(5)
        useCaseProvider()
        val validationHandler = ActionExpiryChecker(
            RequirementChecker = AppContainerHolder.getInstance()
                .get(MissionModules::class.java).pointModuleLazy.value,
            actionExpiryChecker = AppContainerHolder.getInstance()
                .get(DatabaseHelperProvider::class.java)
                .getHelper()
        )
        useCaseProvider()
        MissionCoroutines(
            UAResponseFetcher = responseFetcher,
            validationHandler = validationHandler,
            apiCallUseCase = ApiCallUseCase()
        )
    }

    private val errorModuleLazy = lazy {
        val responseFetcher = ServiceCallAdapter(5)
        useCaseProvider()
        PointHistoryModule(
            responseFetcher = responseFetcher,
            apiCallUseCase = ApiCallUseCase()
        )
    }

    private val pointModuleLazy = lazy {
        PresentUiModule(
            uaEventDispatcher = CallbackAdapter(5)
        )
    }

    private val claimModuleLazy = lazy {
        val responseFetcher = ServiceCallAdapter(5)
        useCaseProvider()
        val uiAchievementPresenter = UiAchievementPresenter(3)
        useCaseProvider()
        UnclaimModule(
            UIresponseFetcher = responseFetcher,
            uiAchievementPresenter = uiAchievementPresenter,
            apiCallUseCase = ApiCallUseCase()
        )
    }

    private val achievementModuleLazy = lazy {
        val uaResponseCache = NetworkCacheFetcher(7)
        useCaseProvider()
        ProvideConsentModule(
            uaResponseCache = uaResponseCache,
            apiCallUseCase = ApiCallUseCase()
        )
    }

    private val rewardModuleLazy = lazy {
        val adTrackingResponseCache = SettingsCache(5)
        useCaseProvider()
        EventTrackingModule(
            adTrackingResponseCache = adTrackingResponseCache,
            apiCallUseCase = ApiCallUseCase()
        )
    }

    /**
     * If an initializer throws, nothing is cached and the next call runs it again.
     */
    fun coroutineModule() = coroutineModuleLazy.value

    fun dataModule() = dataModuleLazy.value

    fun claimModule() = claimModuleLazy.value

    /**
     * The scope is looked up on every call rather than cached, so it follows whatever scope the
     * container holds at that moment.
     */
    fun coroutineScope() =
        AppContainerHolder.getInstance().get(CoroutineScopeProvider::class.java).getScope()

    /**
     * Each call returns a new helper, but all of them share the one cached coroutine module.
     */
    fun missionManager() = RewardUserFetcher(
        coroutineModule(),
        coroutineScope()
    )

    companion object {

        // @JvmStatic lets Java callers reach this as MissionModules.useCaseProvider() without
        // going through Companion.
        @JvmStatic
        fun useCaseProvider(): UseCaseProvider =
            AppContainerHolder.getInstance().get(UseCaseProvider::class.java)

    }
}
