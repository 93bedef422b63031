package jp.co.valvilio.cytevan.android.dto.spudisplay

import ag.SpuDisplayApiService
import androidx.lifecycle.MutableLiveData
import scheduler.BaseSchedulerProvider
import id.AccessTokenRepository
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuDisplayInfoModel

/**
 * Unlike InAppMessageApiDTO, this carries an accessToken string instead of a url; copy still
 * shares both LiveData holders.
 */
data class SpuDisplayApiDTO(

    val accessToken: String,

    val disposable: AccessTokenRepository,

    val spuDisplayApiService: SpuDisplayApiService,

    val baseSchedulerProvider: BaseSchedulerProvider,

    val spuDisplayData: MutableLiveData<SpuDisplayInfoModel>,

    val isError: MutableLiveData<Throwable>
)
