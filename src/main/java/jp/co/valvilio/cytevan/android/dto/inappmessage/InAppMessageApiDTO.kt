package jp.co.valvilio.cytevan.android.dto.inappmessage

import androidx.lifecycle.MutableLiveData
import id.AccessTokenRepository
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppMessageModel
import pf.NorbeLioApiService
import scheduler.BaseSchedulerProvider

/**
 * Data-class copy keeps the same LiveData instances, so values posted through a copy reach the
 * original's observers.
 */
data class InAppMessageApiDTO(

    val url: String,

    val disposable: AccessTokenRepository,

    val norbeLioApiService: NorbeLioApiService,

    val baseSchedulerProvider: BaseSchedulerProvider,

    val norbeLioApiModelMutableLiveData: MutableLiveData<InAppMessageModel>,

    val isError: MutableLiveData<Throwable>
)
