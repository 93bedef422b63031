/*
 * Bundles the app services, helpers, preferences, auth manager and two typed API repositories, one
 * for access-token calls and one for NorbeLioApiDTO calls, into one immutable value.
 */
package jp.co.valvilio.cytevan.android.dto.norbelio

import accesstoken.AccessTokenInfo
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.di2.AppServices
import app.pushhistory.AuthManager
import app.util.ImageUrlHelper
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

/**
 * Generated equals and copy compare and share these dependency references rather than duplicating
 * them.
 */
data class NorbeLioViewModelDTO(
    val appComponent: AppServices,
    val appUtil: ImageUrlHelper,
    val dateService: DateHelper,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val norbeLioApiDTOIGenericRemoteRepo: ApiRepo<NorbeLioApiDTO>,
    val oblaRiaService:AuthManager,
    val localDataRepo:AppPreferences,
    val accessTokenLocalRepo: AccessTokenInfo
)
