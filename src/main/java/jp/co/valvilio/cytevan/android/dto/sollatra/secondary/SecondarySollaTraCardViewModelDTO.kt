/*
 * Bundles eight dependencies into one value, including two ApiRepo instances, one typed by
 * AccessTokenApiDTO and one by SecondarySollaTraApiDTO.
 */
package jp.co.valvilio.cytevan.android.dto.sollatra.secondary

import accesstoken.AccessTokenInfo

import app.analytics.ApiRepo

import app.analytics.AppPreferences

import app.di2.AppServices

import app.pushhistory.AuthManager

import app.util.ImageUrlHelper

import datetime.DateHelper

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

/**
 * All properties are read-only references, so copy() keeps the same service instances rather than
 * creating new ones.
 */
data class SecondarySollaTraCardViewModelDTO(
    val appComponent: AppServices,
    val dateService: DateHelper,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val fetchCybeDexApiRepo: ApiRepo<SecondarySollaTraApiDTO>,
    val oblaRiaService: AuthManager,
    val localDataRepo: AppPreferences,
    val accessTokenLocalRepo: AccessTokenInfo,
    val appUtil: ImageUrlHelper
)
