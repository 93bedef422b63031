/*
 * Bundles what a RalsaRio API call needs (URL, Gson, date helper, repository, schedulers,
 * CompositeDisposable) with LiveData for its result and its error.
 */
package jp.co.valvilio.cytevan.android.dto.ralsaRio

import androidx.lifecycle.MutableLiveData
import app.ralsario.RalsaRioRepository
import datetime.DateHelper
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import scheduler.BaseSchedulerProvider

/**
 * splashDate is a var, so its LiveData can be swapped after construction; failures go to isError
 * as Throwable, apart from the RalsaRioApiModel results.
 */
data class RalsaRioApiDTO(
    val url: String,
    val gson: Gson,
    val dateService: DateHelper,
    val disposable: CompositeDisposable,
    val ralsaRioApiService: RalsaRioRepository,
    val baseSchedulerProvider: BaseSchedulerProvider,
    var splashDate: MutableLiveData<RalsaRioApiModel>,
    val isError: MutableLiveData<Throwable>
)
