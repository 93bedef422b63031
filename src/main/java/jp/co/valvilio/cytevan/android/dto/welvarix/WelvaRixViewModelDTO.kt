package jp.co.valvilio.cytevan.android.dto.welvarix

import accesstoken.AccessTokenInfo
import app.pushhistory.AuthManager
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import app.analytics.ApiRepo
import app.analytics.AppPreferences

/**
 * Dependencies for the card view model; the two ApiRepo fields differ only by type argument,
 * WelvaRixApiDTO versus AccessTokenApiDTO.
 */
data class WelvaRixViewModelDTO(
    val dateService: DateHelper,
    val oblaRiaService: AuthManager,
    val accessTokenLocalRepo: AccessTokenInfo,
    val fetchWelvaRixApiRepo: ApiRepo<WelvaRixApiDTO>,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val localDataRepo: AppPreferences
)
