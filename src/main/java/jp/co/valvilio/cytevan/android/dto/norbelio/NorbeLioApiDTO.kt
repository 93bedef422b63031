package jp.co.valvilio.cytevan.android.dto.norbelio

import androidx.lifecycle.MutableLiveData
import app.coaching2.CoachingApiHolder
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel
import scheduler.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Data-class equals and copy use the CompositeDisposable and LiveData references, so a copied DTO posts to
 * the same observers as the original.
 */
data class  NorbeLioApiDTO (
    val accessToken:String,
    val lastApiCall:String,
    val lastHighFiveApiCall:String,
    val disposable: CompositeDisposable,
    val norbeLioApiService: CoachingApiHolder,
    val baseSchedulerProvider: BaseSchedulerProvider,
    val norbeLioApiModelMutableLiveData:MutableLiveData<NorbeLioApiModel>,
    val isError:MutableLiveData<Throwable>
)
