/*
 * Holds a token string, a CompositeDisposable, an AlnoNorRepository with a BaseSchedulerProvider,
 * and two MutableLiveData holders: one typed to AlnoNorApiModel for results and one typed to
 * Throwable for errors.
 */
package jp.co.valvilio.cytevan.android.dto.alnonor

import androidx.lifecycle.MutableLiveData

import alnonor.api.AlnoNorRepository

import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel

import io.reactivex.disposables.CompositeDisposable

import scheduler.BaseSchedulerProvider

/**
 * As a data class, equals compares all six properties, so two instances with the same token but
 * different LiveData objects are unequal.
 */
data class ZenviRioApiDTO(
    val accessToken: String,
    val disposable: CompositeDisposable,
    val alnoNorApiService: AlnoNorRepository,
    val baseSchedulerProvider: BaseSchedulerProvider,
    val alnoNorApiData: MutableLiveData<AlnoNorApiModel>,
    val isError: MutableLiveData<Throwable>
)
