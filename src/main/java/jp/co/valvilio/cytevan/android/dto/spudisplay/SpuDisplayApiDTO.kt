/*
 * Bundles what one SPU display request uses into a single value: an access token, a
 * SpuDisplayApiService, a scheduler provider, a CompositeDisposable, and separate MutableLiveData
 * holders for the SpuDisplayInfoModel result and any Throwable.
 */
package jp.co.valvilio.cytevan.android.dto.spudisplay

import spudisplay.SpuDisplayApiService
import androidx.lifecycle.MutableLiveData
import scheduler.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuDisplayInfoModel

data class SpuDisplayApiDTO(

    val accessToken: String,

    val disposable: CompositeDisposable,

    val spuDisplayApiService: SpuDisplayApiService,

    val baseSchedulerProvider: BaseSchedulerProvider,

    val spuDisplayData: MutableLiveData<SpuDisplayInfoModel>,

    val isError: MutableLiveData<Throwable>
)
