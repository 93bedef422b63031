/*
 * Groups the inputs of one card request: an access token, a CompositeDisposable, the repository,
 * schedulers, and LiveData holders for an SbcInfoModel and a Throwable.
 */
package jp.co.valvilio.cytevan.android.dto.welvarix

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.model.welvarix.SbcInfoModel
import ixlenor.SbcCardRepository
import scheduler.BaseSchedulerProvider

/**
 * As a data class, copy() shares the same disposable and LiveData objects rather than duplicating
 * them.
 */
data class WelvaRixApiDTO(
    val accessToken: String,
    val disposable: CompositeDisposable,
    val welvaRixApiService: SbcCardRepository,
    val baseRxSchedulerProvider: BaseSchedulerProvider,
    val sbData: MutableLiveData<SbcInfoModel>,
    val isError: MutableLiveData<Throwable>
)
