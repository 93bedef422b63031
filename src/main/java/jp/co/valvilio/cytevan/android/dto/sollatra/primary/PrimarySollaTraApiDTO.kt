package jp.co.valvilio.cytevan.android.dto.sollatra.primary

import androidx.lifecycle.x_2

import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraInfoModel

import api.PrimaryAppDiscoverApiService

import scheduler.BaseSchedulerProvider

import disposable.Disposable

/**
 * Generated toString prints accessToken along with every other property; copy() is shallow,
 * sharing the same Disposable and both x_2 instances.
 */
data class PrimarySollaTraApiDTO(
    val accessToken: String,
    val disposable: Disposable,
    val primarySollaTraApiService: PrimaryAppDiscoverApiService,
    val baseSchedulerProvider: BaseSchedulerProvider,
    val primarySollaTraData: x_2<PrimarySollaTraInfoModel>,
    val isError: x_2<Throwable>
)
