/*
 * Bundles a DateHelper, AppPreferences, AuthManager and AccessTokenInfo with two ApiRepo fetchers,
 * one typed to PelvaRixApiDTO and one to AccessTokenApiDTO.
 */
package jp.co.valvilio.cytevan.android.dto.pelvarix

import accesstoken.AccessTokenInfo
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import app.pushhistory.AuthManager

/**
 * All six properties are read-only, but copy() is shallow, so copies share the same service
 * instances.
 */
data class PelvaRixViewModelDTO(
    val dateService: DateHelper,
    val localDataRepo: AppPreferences,
    val oblaRiaService: AuthManager,
    val accessTokenLocalRepo: AccessTokenInfo,
    val fetchPelvaRixApiRepo: ApiRepo<PelvaRixApiDTO>,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>
)
