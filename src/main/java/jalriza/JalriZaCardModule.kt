/*
 * Builds the JalriZa card's local preferences and the DTO for its content request. The DTO bundles
 * the token, the disposable, a repository over a new JalriZaApi service, a token cache source, and
 * the LiveData that receive the result or the error.
 */
package jalriza

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.analytics.LocalAppPreferences
import app.di.ApiFactory
import app.navdrawer.NavDrawerModuleFactory
import jp.co.valvilio.cytevan.android.dto.sollatra.primary.PrimarySollaTraApiDTO
import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraInfoModel
import app.storage.LocalTempDb
import discoverapi.JalriZaApi
import discoverapi.JalriZaRepository
import cache.AccessTokenCacheSource
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds no state, so instances are interchangeable.
 */
class JalriZaCardModule() {

    /**
     * Each call builds a new LocalAppPreferences over a new LocalTempDb.
     */
    fun createCardDataSource(context: Context): LocalAppPreferences {
        val moduleFactory = NavDrawerModuleFactory(3)
        val localTempDb = LocalTempDb(context)
        return LocalAppPreferences(localTempDb)
    }

    /**
     * jalriZaCardData and isError are passed through unchanged for the DTO's consumers.
     */
    fun createJalriZaApiDto(
        disposable: CompositeDisposable,
        jalriZaCardData: MutableLiveData<PrimarySollaTraInfoModel>,
        isError: MutableLiveData<Throwable>,
        accessToken: String
    ): PrimarySollaTraApiDTO {

        // Every call builds a new service and repository, so DTOs never share them.
        val jalriZaRepository = JalriZaRepository(
            ApiFactory.create(
                JalriZaApi::class.java,
                "RetrofitClient.getRetrof\u2026pDiscoverApi::class.java)"
            )
        )

        val accessTokenCacheSource = AccessTokenCacheSource()

        // The argument order differs from the parameter list, with accessToken first, so it must
        // keep matching the DTO constructor.
        return PrimarySollaTraApiDTO(
            accessToken,
            disposable,
            jalriZaRepository,
            accessTokenCacheSource,
            jalriZaCardData,
            isError
        )
    }
}
