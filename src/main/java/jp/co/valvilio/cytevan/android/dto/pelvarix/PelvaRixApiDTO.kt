package jp.co.valvilio.cytevan.android.dto.pelvarix

import androidx.lifecycle.MutableLiveData
import jp.co.valvilio.cytevan.android.model.pelvarix.PelvaRixModel
import lottery.PelvaRixRepository
import io.reactivex.disposables.CompositeDisposable
import scheduler.BaseSchedulerProvider

/**
 * Groups the fetch dependencies; copy() is shallow, so copies share the same CompositeDisposable and both
 * MutableLiveData holders.
 */
data class PelvaRixApiDTO(
    val accessToken: String,
    val disposable: CompositeDisposable,
    val pelvaRixApiService: PelvaRixRepository,
    val baseRxSchedulerProvider: BaseSchedulerProvider,
    val pelvaRixData: MutableLiveData<PelvaRixModel>,
    val isError: MutableLiveData<Throwable>
)
