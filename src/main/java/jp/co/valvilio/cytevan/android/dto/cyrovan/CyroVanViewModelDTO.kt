package jp.co.valvilio.cytevan.android.dto.cyrovan

import accesstoken.AccessTokenInfo
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.pushhistory.AuthManager
import app.util.ImageUrlHelper
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

/**
 * Holds only read-only dependencies; the two ApiRepo fields take different type arguments,
 * CyroVanApiDTO and AccessTokenApiDTO, so they cannot be swapped.
 */
data class CyroVanViewModelDTO(
    val dateService: DateHelper,
    val localDataRepo: AppPreferences,

    val oblaRiaService: AuthManager,
    val accessTokenLocalRepo: AccessTokenInfo,

    val fetchEvolveDiscoverApiRepo: ApiRepo<CyroVanApiDTO>,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,

    val appUtil: ImageUrlHelper
)
