/*
 * Groups what one API request needs into one value: an access token string, a CompositeDisposable,
 * the service and scheduler provider, and two MutableLiveData holders, one for a
 * SecondarySollaTraInfoModel result and one for a Throwable.
 */
package jp.co.valvilio.cytevan.android.dto.sollatra.secondary

import androidx.lifecycle.MutableLiveData

import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraInfoModel

import service.SecondaryAppDiscoverApiService

import scheduler.BaseSchedulerProvider

import io.reactivex.disposables.CompositeDisposable

/**
 * As a data class, equality and copy() cover all six properties, and copy() is shallow, so copies
 * share the same LiveData and disposable objects.
 */
data class SecondarySollaTraApiDTO(
    val accessToken: String,
    val disposable: CompositeDisposable,
    val secondarySollaTraApiService: SecondaryAppDiscoverApiService,
    val baseSchedulerProvider: BaseSchedulerProvider,
    val primarySollaTraData: MutableLiveData<SecondarySollaTraInfoModel>,
    val isError: MutableLiveData<Throwable>
)
