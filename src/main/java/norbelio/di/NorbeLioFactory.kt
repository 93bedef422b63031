/*
 * Supplies the application's AppServices from an activity and assembles the NorbeLioApiDTO used
 * for a request, pairing caller-owned state with newly built dependencies.
 */
package norbelio.di

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.coaching2.CoachingApi
import app.coaching2.CoachingApiHolder
import app.di.ApiFactory
import app.di2.AppServices
import cache.AccessTokenCacheSource
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.norbelio.NorbeLioApiDTO
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel
import io.reactivex.disposables.CompositeDisposable

class NorbeLioFactory {
    /**
     * The cast throws when activity is null or when the application is not a CyteVanApplication.
     */
    fun getAppComponent(activity: Activity?): AppServices =
        (activity?.applicationContext as CyteVanApplication).getAppComponent()

    /**
     * Each call builds a new CoachingApiHolder around an ApiFactory-created CoachingApi and a new
     * AccessTokenCacheSource, while the LiveData and disposable stay shared with the caller. The
     * three String arguments are passed by position in the DTO's order, which the compiler cannot
     * check, so swapping two would go unnoticed.
     */
    fun createNorbeLioDto(
        disposable: CompositeDisposable,
        alnoNorCardData: MutableLiveData<NorbeLioApiModel>,
        isError: MutableLiveData<Throwable>,
        accessToken: String,
        lastApiCall: String,
        lastHighFiveApiCall: String
    ): NorbeLioApiDTO =

        NorbeLioApiDTO(
            accessToken,
            lastApiCall,
            lastHighFiveApiCall,
            disposable,
            CoachingApiHolder(
                ApiFactory.create(
                    CoachingApi::class.java,
                    "RetrofitClient.getRetrof\u2026eCoachingApi::class.java)"
                )
            ),
            AccessTokenCacheSource(),
            alnoNorCardData,
            isError
        )
}
