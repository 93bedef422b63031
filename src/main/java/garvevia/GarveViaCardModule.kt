/*
 * Builds the objects the GarveVia card needs: the auth manager from the application component, the
 * DTO for the access-token exchange, and the DTO for the card's content call. Each create call
 * makes new Retrofit services, repositories and cache sources. The token DTO refers to the shared
 * AccessTokenSingletonModel, so token updates land in one place.
 */
package garvevia

import android.content.Context
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import app.analytics.LocalAppPreferences
import app.storage.LocalTempDb
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.di.ApiFactory
import app.garvevia.GarveViaApi
import app.garvevia.GarveViaRepository
import app.pushhistory.AuthManager
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.garvevia.GarveViaCardApiDTO
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaModel
import cache.AccessTokenCacheSource
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds no state, so any instance behaves the same as any other.
 */
class GarveViaCardModule() {

    /**
     * Throws if activity is null or its application is not a CyteVanApplication.
     */
    fun getAuthManager(activity: Activity?): AuthManager {
        val applicationContext = if (activity == null) null else activity.applicationContext
        return (applicationContext as CyteVanApplication).appComponent.authManager
    }

    /**
     * The token exchange's DTO: the shared token model, this card's disposable and LiveData, and
     * the preferences that hold the exchange token.
     */
    fun createAccessTokenDto(
        context: Context,
        disposable: CompositeDisposable,
        accessTokenData: MutableLiveData<AccessTokenModel>,
        isError: MutableLiveData<Throwable>
    ): AccessTokenApiDTO = AccessTokenApiDTO(
        RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
        DateHelper(),
        AccessTokenCacheSource(),
        disposable,
        LocalAppPreferences(LocalTempDb(context)),
        accessTokenData,
        isError,
        AccessTokenSingletonModel
    )

    /**
     * Unlike the primary discover card, garveViaData accepts a null model.
     */
    fun createGarveViaCardApiDto(
        accessToken: String,
        disposable: CompositeDisposable,
        garveViaData: MutableLiveData<GarveViaModel?>,
        isError: MutableLiveData<Throwable>
    ): GarveViaCardApiDTO {

        // The repository wraps a newly created GarveViaApi service, and each call to this method
        // builds its own.
        val garveViaRepository = GarveViaRepository(
            ApiFactory.create(GarveViaApi::class.java,
                "RetrofitClient.getRetrof\u2026MediaCardApi::class.java)")
        )

        // Each DTO gets a new cache source, as createAccessTokenDto does too.
        val accessTokenCacheSource = AccessTokenCacheSource()

        // accessToken is an already fetched token string that goes straight into the DTO. This
        // method neither reads nor refreshes it.
        return GarveViaCardApiDTO(
            accessToken,
            disposable,
            garveViaRepository,
            accessTokenCacheSource,
            garveViaData,
            isError
        )
    }
}
