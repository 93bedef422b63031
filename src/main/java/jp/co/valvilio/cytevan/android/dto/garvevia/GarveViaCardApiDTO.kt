/*
 * Bundles what one point media card request needs into a single value: the access token, the
 * repository and scheduler provider, a CompositeDisposable for subscriptions, and LiveData holders
 * for a nullable result and an error.
 */
package jp.co.valvilio.cytevan.android.dto.garvevia

import androidx.lifecycle.MutableLiveData
import app.garvevia.GarveViaRepository
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaModel
import io.reactivex.disposables.CompositeDisposable
import scheduler.BaseSchedulerProvider

/**
 * Being a data class, copy() keeps the same disposable and LiveData references, so copies share
 * them.
 */
data class GarveViaCardApiDTO(
    val accessToken: String,

    val disposable: CompositeDisposable,
    val garveViaApiService: GarveViaRepository,
    val baseRxSchedulerProvider: BaseSchedulerProvider,

    // Observable results of the point media request
    val garveViaData: MutableLiveData<GarveViaModel?>,
    val isError: MutableLiveData<Throwable>
)
