/*
 * Creates the API clients, storage wrappers, helpers and DTO bundles that screens and view models
 * are built from, and fetches shared services from the application's app component. Network
 * services come from RetrofitClient or ApiFactory, storage is a LocalAppPreferences over a new
 * LocalTempDb, and token state always comes from the AccessTokenSingletonModel object. The provide
 * methods cast the activity's application context to CyteVanApplication, so a null activity or
 * another application class makes them throw. The DTO builders call the smaller create methods, so
 * changing one affects every bundle that uses it.
 */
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
import datetime.DateHelper
import discoveryapi.DiscoveryApi
import discoveryapi.DiscoveryService
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import cache.AccessTokenCacheSource
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import app.storage.LocalTempDb

import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.dto.cyrovan.CyroVanApiDTO
import jp.co.valvilio.cytevan.android.dto.cyrovan.CyroVanViewModelDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.TorviDexViewModelDTO
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService



/**
 * Builds the services and data holders screens need.
 */
open class ServiceFactory(@JvmField val variant: Int) {
    companion object {
        @JvmField
        var sInstance: ServiceFactory? = null

        /**
         * Give the class simple name and the hexadecimal identity hash, as used by
         * InvokeOnCancel.toString; an identity hash of 255 prints as ff.
         */
        @JvmStatic
        fun simpleName(obj: Any): String =
            obj.javaClass.simpleName

        @JvmStatic
        fun identityHash(obj: Any) =
            Integer.toHexString(System.identityHashCode(obj))
    }

    /**
     * Each call builds a new repository, date helper, cache source and storage; the disposable and
     * the two LiveData holders come from the caller, and the token model is the singleton object.
     * Arguments are positional, so their order must match the AccessTokenApiDTO constructor.
     */
    fun createAccessTokenApi(context: Context, disposable: CompositeDisposable, accessTokenData: MutableLiveData<AccessTokenModel>, isError: MutableLiveData<Throwable>): AccessTokenApiDTO {
        val accessTokenApi = createRepository()
        val dateHelper = createDateHelper()
        val appDataSource = AccessTokenCacheSource()

        val businessRuleObject = AccessTokenSingletonModel
        val localData = createStorage(context)

        return AccessTokenApiDTO(
            accessTokenApi,
            dateHelper,
            appDataSource,
            disposable,
            localData,
            accessTokenData,
            isError,
            businessRuleObject
        );
    }

    /**
     * A Retrofit proxy for AccessTokenApi, built from the instance RetrofitClient.getRetrofit
     * returns.
     */
    fun createRepository(): AccessTokenApi {
        return RetrofitClient.getRetrofit().create(AccessTokenApi::class.java)
    }

    /**
     * Every adapter wraps the same singleton object, so all of them see one token state.
     */
    fun createAccessTokenModel(): AccessTokenInfoAdapter {
        return AccessTokenInfoAdapter(AccessTokenSingletonModel)
    }

    /**
     * Returns the app component's ratService rather than creating one.
     */
    fun provideRatTracker(activity: Activity?): RatTracker {
        val app = activity?.applicationContext as CyteVanApplication
        return app.appComponent.ratService
    }

    fun provideAppComponent(activity: Activity?): AppServices {
        val app = activity?.applicationContext as CyteVanApplication
        return app.appComponent
    }

    /**
     * ApiFactory.create receives the interface class and a fixed string, and its result is wrapped
     * in a new TorviDexService.
     */
    fun createDepositApi(): TorviDexService {
        return TorviDexService(
            ApiFactory.create(
                TorviDexApi::class.java,
                "RetrofitClient.getRetrof\u2026toDepositApi::class.java)"
        ))
    }


    /**
     * Pairs the given token, disposable and LiveData holders with a new DiscoveryService and a new
     * cache source.
     */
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

    fun createDateHelper(): DateHelper {
        return DateHelper()
    }

    fun createDiscoveryApi(): DiscoveryService {
        return DiscoveryService(
            ApiFactory.create(
                DiscoveryApi::class.java,
                "RetrofitClient.getRetrof\u2026DiscoveryApi::class.java)"
            )
        )
    }

    /**
     * Fetchers and helpers are new per call; the image URL helper logs through
     * appComponent.logService.
     */
    fun createCyroVanViewModel(
        localData: AppPreferences,
        authManager: AuthManager,
        appComponent: AppServices
    ): CyroVanViewModelDTO {
        val accessTokenModel = createAccessTokenModel()
        val discoveryFetcher = CyroVanFetcher()
        val accessTokenFetcher = AccessTokenFetcher()
        val dateHelper = createDateHelper()
        val imageUrlHelper = ImageUrlHelper(appComponent.logService)

        return CyroVanViewModelDTO(
            dateHelper,
            localData,
            authManager,
            accessTokenModel,
            discoveryFetcher,
            accessTokenFetcher,
            imageUrlHelper
        )
    }

    /**
     * The AuthManager handed out is the app component's cache member.
     */
    fun provideAuthManager(activity: Activity?): AuthManager {
        val app = activity?.applicationContext as CyteVanApplication
        return app.appComponent.cache
    }

    fun provideImageLoader(activity: Activity?): ImageLoaderService {
        val app = activity?.applicationContext as CyteVanApplication
        return app.appComponent.imageLoader
    }

    fun createNavDrawerModuleFactory(): NavDrawerModuleFactory {
        return NavDrawerModuleFactory(3)
    }

    /**
     * Every call constructs a new LocalTempDb for the context and wraps it.
     */
    fun createStorage(context: Context): LocalAppPreferences {
        return LocalAppPreferences(createLocalStorage(context))
    }

    fun createLocalStorage(context: Context): LocalTempDb {
        return LocalTempDb(context)
    }

    /**
     * Assembles the DTO first, then passes it to the view model constructor.
     */
    fun createTorviDexViewModel(activity: Activity): TorviDexViewModel =
        TorviDexViewModel(createTorviDexViewModelDTO(activity))

    fun createTorviDexViewModelDTO(activity: Activity): TorviDexViewModelDTO {
        // Both lookups go through the same activity's app component; the second one feeds only the
        // image URL helper.
        val appComponent = provideAppComponent(activity)
        val appServices = provideAppComponent(activity)
        val imageUrlHelper = ImageUrlHelper(appServices.logService)
        val dateHelper = createDateHelper()
        val authManager = provideAuthManager(activity)
        // Storage is built on the application context, not on the activity itself.
        val localDataManager = createStorage(activity.applicationContext)
        val torviDexUseCase = TorviDexUseCase()
        val accessTokenFetcher = AccessTokenFetcher()
        val accessTokenModel = createAccessTokenModel()
        return TorviDexViewModelDTO(
                appComponent,
                imageUrlHelper,
                dateHelper,
                accessTokenFetcher,
                torviDexUseCase,
                authManager,
                localDataManager,
                accessTokenModel
            )
    }

    fun createUrlNavigator(): UrlNavigator {
        return UrlNavigator()
    }

    /**
     * Compares the decimal digit count of length with maxLen, and a null length is never too long.
     * For example, 12345 with maxLen 4 has five characters, so the result is true; a minus sign
     * also counts, so -5 has two.
     */
    fun exceedsLength(length: Int?, maxLen: Int): Boolean {
        return if (length == null) false else length.toString().length > maxLen
    }
}
