/*
 * Groups the URL, disposable container, repository, scheduler provider and result holder for one
 * state API call into a single value.
 */
package jp.co.valvilio.cytevan.android.dto.mno

import androidx.lifecycle.MutableLiveData

import app.evneren.EvnerenStateRepository

import jp.co.valvilio.cytevan.android.model.mno.EvnerenStateModel

import scheduler.BaseSchedulerProvider

import io.reactivex.disposables.CompositeDisposable

/**
 * The constructor stores references, so whoever receives this value works with the caller's own
 * CompositeDisposable and MutableLiveData objects.
 */
data class EvnerenStateApiDTO(
    val url: String,
    val disposable: CompositeDisposable,
    val apiService: EvnerenStateRepository,
    val baseSchedulerProvider: BaseSchedulerProvider,
    val apiData: MutableLiveData<EvnerenStateModel>
)
