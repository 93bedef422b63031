/*
 * Groups the dependencies of the GarveVia card view model into one constructor argument: the date
 * and AuthManager services, the local token and preference stores, and two ApiRepo instances, each
 * typed by its own request DTO.
 */
package jp.co.valvilio.cytevan.android.dto.garvevia

import accesstoken.AccessTokenInfo
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.pushhistory.AuthManager
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

data class GarveViaCardViewModelDTO(
    // Services
    val dateService: DateHelper,
    val oblaRiaService: AuthManager,

    // Local Repository
    val accessTokenLocalRepo: AccessTokenInfo,
    val localDataRepo: AppPreferences,

    // API Repositories
    val fetchGarveViaCardApiRepo: ApiRepo<GarveViaCardApiDTO>,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
)
