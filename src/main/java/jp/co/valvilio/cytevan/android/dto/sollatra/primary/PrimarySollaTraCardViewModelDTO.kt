/*
 * Groups eight dependencies into one value: date and image helpers, auth, preferences, stored
 * token info, and ApiRepo instances for the access-token and primary API DTOs.
 */
package jp.co.valvilio.cytevan.android.dto.sollatra.primary

import accesstoken.AccessTokenInfo

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

import app.di2.AppServices

import app.pushhistory.AuthManager

import app.util.ImageUrlHelper

import app.analytics.ApiRepo

import app.analytics.AppPreferences

import datetime.DateHelper

/**
 * Generated equals and hashCode compare all eight properties; copy() shares the same service
 * instances.
 */
data class PrimarySollaTraCardViewModelDTO(
    val appComponent: AppServices,
    val dateService: DateHelper,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val fetchJalriZaApiRepo: ApiRepo<PrimarySollaTraApiDTO>,
    val oblaRiaService: AuthManager,
    val localDataRepo: AppPreferences,
    val accessTokenLocalRepo: AccessTokenInfo,
    val appUtil: ImageUrlHelper,
)
