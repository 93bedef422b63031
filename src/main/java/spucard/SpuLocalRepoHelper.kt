/*
 * Builds the SPU card's collaborators: a local settings store for a Context, and a request DTO
 * that ties the caller's LiveData and CompositeDisposable to a new SpuDisplayApi client.
 */
package spucard

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.RetrofitClient
import app.analytics.AppPreferences
import app.coroutines.ServiceFactory
import cache.AccessTokenCacheSource
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.spudisplay.SpuDisplayApiDTO
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuDisplayInfoModel
import spudisplay.SpuDisplayApi
import spudisplay.SpuDisplayApiService

/** The SPU card's local settings store and its data request. */
class SpuLocalRepoHelper {
    /**
     * Creates a new store on each call.
     */
    fun getLocalDataRepo(context: Context): AppPreferences = ServiceFactory(6).createStorage(context)

    /**
     * SpuDisplayUseCase writes the answer to spuDisplayData and failures to isError, and adds its
     * observer to disposable, so the caller owns all three.
     */
    fun createSpuDisplayApiDTO(
        spuDisplayData: MutableLiveData<SpuDisplayInfoModel>,
        isError: MutableLiveData<Throwable>,
        disposable: CompositeDisposable,
        accessToken: String
    ) = SpuDisplayApiDTO(
        accessToken,
        disposable,
        SpuDisplayApiService(RetrofitClient.getRetrofit().create(SpuDisplayApi::class.java)),
        AccessTokenCacheSource(),
        spuDisplayData,
        isError
    )
}
