/*
 * Carries everything one remote request needs as a single value: an access token, a disposable
 * container, the service, a scheduler provider, and LiveData holders for the result and for any
 * error.
 */
package jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit

import androidx.lifecycle.MutableLiveData
import torvidex.TorviDexService
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import scheduler.BaseSchedulerProvider

/**
 * Serves as the request type of an ApiRepo field in TorviDexViewModelDTO, and torviDexUse travels
 * as a plain flag beside the other fields.
 */
data class PointInterestTorviDexApiDTO(
    val accessToken: String,
    val disposable: CompositeDisposable,
    val pointInterestTorviDexService: TorviDexService,
    val baseSchedulerProvider: BaseSchedulerProvider,
    val pointInterestTorviDexApiModelMutableLiveData: MutableLiveData<PointInterestTorviDexApiModel>,
    val isError: MutableLiveData<Throwable>,
    val torviDexUse: Boolean
)
