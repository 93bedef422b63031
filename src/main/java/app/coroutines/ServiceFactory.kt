package app.coroutines

import android.app.Activity
import android.content.Context

import java.util.Objects

import app.navdrawer.NavDrawerModuleFactory
import app.support.NavDrawerBinder
import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import app.analytics.AppPreferences
import app.analytics.LocalAppPreferences
import app.di.ApiFactory
import app.di2.AppServices
import app.evolve.CyroVanFetcher
import app.torvidex.TorviDexUseCase
import app.pushhistory.AuthManager
import app.util.ImageUrlHelper
import app.webview.UrlNavigator
import app.rat.RatTracker
import torvidex.TorviDexApi
import torvidex.TorviDexService
import torvidex.viewmodel.TorviDexViewModel
import datetime.DateHelper2
import discoveryapi.DiscoveryApi
import discoveryapi.DiscoveryService
import app.heap.ContinuationImpl2
import token.AccessTokenApi
import cache.AccessTokenCacheSource
import rx.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import app.storage.LocalTempDb
import crashsettings.AppSettings
import crashsettings.CrashlyticsFeatureSettings
import crashsettings.CrashlyticsSettings
import session.SessionSettings
import parser.SettingsListener

import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.cyrovan.CyroVanApiDTO
import jp.co.valvilio.cytevan.android.dto.cyrovan.CyroVanViewModelDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.TorviDexViewModelDTO
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

import kotlin.coroutines.Continuation

import org.json.JSONException
import org.json.JSONObject

/**
 * Builds the services and data holders screens need, and parses crash-reporting settings from
 * JSON.
 */
open class ServiceFactory(@JvmField val variant: Int): SettingsListener {
    companion object {
        @JvmField
        var sInstance: ServiceFactory? = null

        @JvmStatic
        fun expiresAt(settingsListener: NavDrawerBinder?, settingsResp: Long, response: JSONObject): Long {
            // An explicit expires_at is used as given. Otherwise expiry is now plus the cache
            // duration in seconds. Example: 3600 at now 1,000,000 ms gives 4,600,000 ms. Only this
            // fallback requires settingsListener, and null there throws NullPointerException.
            return if (response.has("expires_at")) response.optLong("expires_at") else {
                Objects.requireNonNull(settingsListener)
                System.currentTimeMillis() + settingsResp * 1000L
            }
        }

        @JvmStatic
        fun simpleName(obj: Any): String =
            obj.javaClass.simpleName

        @JvmStatic
        fun identityHash(obj: Any) =
            Integer.toHexString(System.identityHashCode(obj))

        @JvmStatic
        fun continuationToString(continuation: Continuation<*>) =
            if (continuation is ContinuationImpl2)
                /**
                 * ContinuationImpl2 describes itself. Anything else shows its toString plus its
                 * identity hash, or its class name instead when toString throws.
                 */
                continuation.toString()
            else
                runCatching { "$continuation@${identityHash(continuation)}"}.getOrElse { continuation.javaClass.name + '@' + identityHash(continuation)}
    }

    @Throws(JSONException::class)
    override fun parseSettings(
        settingsListener: NavDrawerBinder?,
        response: JSONObject
    ): CrashlyticsSettings {

        // A missing settings_version becomes 0, and a missing cache_duration becomes 3600 seconds,
        // which is one hour.
        val settingsVersion = response.optInt("settings_version", 0)
        val settingsResp = response.optInt("cache_duration", 3600)

        // The app, session and features objects are required, and getJSONObject throws
        // JSONException when one is absent. The four string fields of app are required too.
        val appJson = response.getJSONObject("app")
        val app = AppSettings(
            appJson.getString("status"),
            appJson.getString("url"),
            appJson.getString("reports_url"),
            appJson.getString("ndk_reports_url"),
            appJson.optBoolean("update_required", false))

        // A missing max_custom_exception_events defaults to 8. The second argument is always 4.
        val session = SessionSettings(response.getJSONObject("session")
            .optInt("max_custom_exception_events", 8),4)

        // Reports are collected unless collect_reports is explicitly false.
        val features = CrashlyticsFeatureSettings(response.getJSONObject("features")
            .optBoolean("collect_reports", true))

        // The int cache duration is widened to Long before the multiplication by 1000, so large
        // durations do not overflow int.
        val expiresAt = expiresAt(settingsListener, settingsResp.toLong(), response)
        return CrashlyticsSettings(expiresAt, app, session, features, settingsVersion, settingsResp)
    }

    /**
     * Each call builds a new api, config, cache source and storage. The token model is the one
     * shared singleton object.
     */
    fun createAccessTokenApi(context: Context, disposable: CompositeDisposable, accessTokenData: MutableLiveData<AccessTokenApiDTO>, isError: MutableLiveData<Throwable>): AccessTokenApiDTO {
        val accessTokenApi = createRepository()
        val config = createConfig()
        val appDataSource = AccessTokenCacheSource()

        val businessRuleObject = AccessTokenSingletonModel
        val localData = createStorage(context)

        return AccessTokenApiDTO(
            accessTokenApi,
            config,
            appDataSource,
            disposable,
            localData,
            accessTokenData,
            isError,
            businessRuleObject
        );
    }

    fun createRepository(): AccessTokenApi {
        return AccessTokenApi()
    }

    fun createAccessTokenModel(): AccessTokenInfoAdapter {
        return AccessTokenInfoAdapter(AccessTokenSingletonModel)
    }

    /**
     * A null activity, or an application context of any other class, makes the cast throw. The
     * same holds for the other provide methods.
     */
    fun provideAppRepository(activity: Activity?): RatTracker {
        val app = activity?.applicationContext as CyteVanApplication
        return app.appComponent.ratService
    }

    fun provideAppComponent(activity: Activity?): AppServices {
        val app = activity?.applicationContext as CyteVanApplication
        return app.appComponent
    }

    fun createDepositApi(): TorviDexService {
        return TorviDexService(
            ApiFactory.create(
                TorviDexApi::class.java,
                "RetrofitClient.getRetrof\u2026toDepositApi::class.java)"
        ))
    }


    fun createCyroVanApi(
        accessToken: String,
        disposable: CompositeDisposable,
        cardData: MutableLiveData<CyroVanModel>,
        isError: MutableLiveData<Throwable>
    ): CyroVanApiDTO {

        val service = createDiscoveryApi()
        val cacheSource = AccessTokenCacheSource()
        return CyroVanApiDTO(
            accessToken,
            disposable,
            service,
            cacheSource,
            cardData,
            isError
        )
    }

    fun createConfig(): DateHelper2 {
        return DateHelper2()
    }

    fun createDiscoveryApi(): DiscoveryService {
        return DiscoveryService(
            ApiFactory.create(
                DiscoveryApi::class.java,
                "RetrofitClient.getRetrof\u2026DiscoveryApi::class.java)"
            )
        )
    }

    fun createCyroVanViewModel(
        localData: AppPreferences,
        appRepository: AuthManager,
        appComponent: AppServices
    ): CyroVanViewModelDTO {
        // Each input is built fresh, except the token model, which wraps the shared singleton.
        val accessTokenModel = createAccessTokenModel()
        val discoveryFetcher = CyroVanFetcher()
        val accessTokenFetcher = AccessTokenFetcher()
        val config = createConfig()
        val imageLoader = ImageUrlHelper(appComponent)

        return CyroVanViewModelDTO(
            config,
            localData,
            appRepository,
            accessTokenModel,
            discoveryFetcher,
            accessTokenFetcher,
            imageLoader
        )
    }

    fun provideComponent(activity: Activity?): AuthManager {
        val app = activity?.applicationContext as CyteVanApplication
        return app.appComponent.cache
    }

    fun provideImageLoader(activity: Activity?): ImageLoaderService {
        val app = activity?.applicationContext as CyteVanApplication
        return app.appComponent.imageLoader
    }

    fun createCacheOptions(): NavDrawerModuleFactory {
        return NavDrawerModuleFactory(3)
    }

    /**
     * Storage is built in layers: cache options, then the local store, then the preferences
     * wrapper around it.
     */
    fun createStorage(context: Context): LocalAppPreferences {
        return LocalAppPreferences(createLocalStorage(context))
    }

    fun createLocalStorage(context: Context): LocalTempDb {
        return LocalTempDb(context)
    }

    fun createTorviDexViewModel(activity: Activity): TorviDexViewModel {
        // activity must be non-null. Its application supplies the component and cache, and its
        // application context backs storage.
        val appComponent = provideAppComponent(activity)
        val cyteVanApplication = provideAppComponent(activity)
        val config = ImageUrlHelper(cyteVanApplication)
        val appPreference = createConfig()
        val appCache = provideComponent(activity)
        val localDataManager = createStorage(activity.applicationContext)
        val rewardRepository = TorviDexUseCase()
        val accessTokenFetcher = AccessTokenFetcher()
        val accessTokenModel = createAccessTokenModel()
        return TorviDexViewModel(
            TorviDexViewModelDTO(
                appComponent,
                config,
                appPreference,
                accessTokenFetcher,
                rewardRepository,
                appCache,
                localDataManager,
                accessTokenModel
            )
        )
    }

    fun createSettingsRepo(): UrlNavigator {
        return UrlNavigator()
    }

    /**
     * Compares the number of characters in length, not length itself, with maxLen, and a minus
     * sign counts as one. Example: 1234 with maxLen 3 gives true. A null length is never too long.
     */
    fun exceedsLength(length: Int?, maxLen: Int): Boolean {
        return if (length == null) false else length.toString().length > maxLen
    }
}
