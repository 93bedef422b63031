package jp.co.valvilio.cytevan.android.dto.cyrovan

import androidx.lifecycle.MutableLiveData
import discoveryapi.DiscoveryService
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import io.reactivex.disposables.CompositeDisposable
import scheduler.BaseSchedulerProvider

/**
 * Bundles the token with the result and error MutableLiveData holders; copy() reuses the same instances rather
 * than cloning them.
 */
data class CyroVanApiDTO(
    val accessToken: String,
    val disposable: CompositeDisposable,

    val apiService: DiscoveryService,
    val baseRxSchedulerProvider: BaseSchedulerProvider,

    val evolveDiscoverData: MutableLiveData<CyroVanModel>,
    val isError: MutableLiveData<Throwable>
)
