package jp.co.valvilio.cytevan.android.dto.common.accesstoken

import androidx.lifecycle.MutableLiveData
import app.analytics.AppPreferences
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import accesstoken2.AccessTokenApi
import scheduler.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * AccessTokenModel values and Throwables sit in separate MutableLiveData fields; data-class copies are
 * shallow, so copy() shares the same CompositeDisposable and MutableLiveData instances.
 */
data class AccessTokenApiDTO (
    val accessTokenApi: AccessTokenApi,
    val dateService: DateHelper,
    val baseSchedulerProvider: BaseSchedulerProvider,
    val disposable: CompositeDisposable,
    val localDataRepo: AppPreferences,
    val accessTokenData: MutableLiveData<AccessTokenModel>,
    val isError: MutableLiveData<Throwable>,
    val accessTokenSingletonModel: AccessTokenSingletonModel
)
