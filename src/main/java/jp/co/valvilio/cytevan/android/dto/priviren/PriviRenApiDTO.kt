/*
 * Carries what a PriviRen API call needs: an access token, a disposable container, a repository, a
 * scheduler provider, and separate holders for the result and for any Throwable.
 */
package jp.co.valvilio.cytevan.android.dto.priviren

import androidx.lifecycle.MutableLiveData

import app.priviren.PriviRenRepository

import jp.co.valvilio.cytevan.android.model.priviren.PriviRenModel

import scheduler.BaseSchedulerProvider

import io.reactivex.disposables.CompositeDisposable

/**
 * Because this is a data class, its generated toString includes the accessToken value.
 */
data class PriviRenApiDTO(
    val accessToken: String,
    val disposable: CompositeDisposable,
    val priviRenApiService: PriviRenRepository,
    val baseRxSchedulerProvider: BaseSchedulerProvider,
    val priviRenData: MutableLiveData<PriviRenModel>,
    val isError: MutableLiveData<Throwable>
)
