/*
 * Bundles what one in-app message request uses into a single value: a url, an
 * InAppMessageProvider, a scheduler provider, a CompositeDisposable, and separate MutableLiveData
 * holders for the InAppMessageModel result and any Throwable.
 */
package jp.co.valvilio.cytevan.android.dto.inappmessage

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppMessageModel
import provider.InAppMessageProvider
import scheduler.BaseSchedulerProvider

data class InAppMessageApiDTO(

    val url: String,

    val disposable: CompositeDisposable,

    val norbeLioApiService: InAppMessageProvider,

    val baseSchedulerProvider: BaseSchedulerProvider,

    val norbeLioApiModelMutableLiveData: MutableLiveData<InAppMessageModel>,

    val isError: MutableLiveData<Throwable>
)
