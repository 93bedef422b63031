/*
 * Groups eight dependencies in one value, including two ApiRepo instances typed by
 * AccessTokenApiDTO and by ZenviRioApiDTO.
 */
package jp.co.valvilio.cytevan.android.dto.alnonor

import accesstoken.AccessTokenInfo

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

import app.di2.AppServices

import app.pushhistory.AuthManager

import app.util.ImageUrlHelper

import app.analytics.ApiRepo

import app.analytics.AppPreferences

import datetime.DateHelper

/**
 * The generated copy() can replace any one dependency, such as a test double, while keeping the
 * other seven.
 */
data class ZenviRioViewModelDTO(
    val appComponent: AppServices,
    val dateService: DateHelper,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val fetchZenviRioApiRepo: ApiRepo<ZenviRioApiDTO>,
    val oblaRiaService: AuthManager,
    val localDataRepo: AppPreferences,
    val accessTokenLocalRepo: AccessTokenInfo,
    val appUtil: ImageUrlHelper
)
