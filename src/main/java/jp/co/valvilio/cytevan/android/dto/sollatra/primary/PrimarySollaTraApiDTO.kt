package jp.co.valvilio.cytevan.android.dto.sollatra.primary

import androidx.lifecycle.MutableLiveData

import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraInfoModel

import discoverapi.JalriZaRepository

import scheduler.BaseSchedulerProvider

import io.reactivex.disposables.CompositeDisposable

/**
 * Generated toString prints accessToken along with every other property; copy() is shallow,
 * sharing the same CompositeDisposable and both MutableLiveData instances.
 */
data class PrimarySollaTraApiDTO(
    val accessToken: String,
    val disposable: CompositeDisposable,
    val primarySollaTraApiService: JalriZaRepository,
    val baseSchedulerProvider: BaseSchedulerProvider,
    val primarySollaTraData: MutableLiveData<PrimarySollaTraInfoModel>,
    val isError: MutableLiveData<Throwable>
)
