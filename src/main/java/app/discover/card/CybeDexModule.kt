/*
 * Builds the objects the card's data loading needs. One method gives the preferences store, backed
 * by a local database made from the context. The other wraps an API instance, a cache source, the
 * caller's disposable, token and LiveData into a SecondarySollaTraApiDTO, the argument
 * SecondarySollaTraUseCase.fetch expects.
 */
package app.discover.card

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.analytics.LocalAppPreferences
import app.di.ApiFactory
import app.navdrawer.NavDrawerModuleFactory
import app.storage.LocalTempDb
import jp.co.valvilio.cytevan.android.dto.sollatra.secondary.SecondarySollaTraApiDTO
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraInfoModel
import cache.AccessTokenCacheSource
import service.SecondaryAppDiscoverApi
import service.SecondaryAppDiscoverApiService

class CybeDexModule {

    /**
     * Returns a LocalAppPreferences. It wraps an HttpClientFactory built
     * from the context and NavDrawerModuleFactory(3).
     */
    fun provideLocalAppPreferences(context: Context): LocalAppPreferences {
        val factory:NavDrawerModuleFactory = NavDrawerModuleFactory(3)
        // The returned preferences read and write through this LocalTempDb.
        val localTempDb: LocalTempDb = LocalTempDb(context)
        return LocalAppPreferences(localTempDb)
    }

    fun createSecondarySollaTraApiDTO(
        disposable: io.reactivex.disposables.CompositeDisposable,
        cybeDexCardData: MutableLiveData<SecondarySollaTraInfoModel>,
        isError: MutableLiveData<Throwable>,
        accessToken: String
    ): SecondarySollaTraApiDTO {

        // ApiFactory.create returns an untyped object, so the cast throws ClassCastException if it
        // is not a SecondaryAppDiscoverApi.
        val secondarySollaTraApi = ApiFactory.create(
            SecondaryAppDiscoverApi::class.java,
            "RetrofitClient.getRetrof\u2026pDiscoverApi::class.java)"
        ) as SecondaryAppDiscoverApi
        // The caller keeps ownership of disposable, so clearing it later cancels requests started
        // with this DTO.
        return SecondarySollaTraApiDTO(
            accessToken,
            disposable,
            SecondaryAppDiscoverApiService(secondarySollaTraApi),
            AccessTokenCacheSource(),
            cybeDexCardData, isError
        )
    }
}
