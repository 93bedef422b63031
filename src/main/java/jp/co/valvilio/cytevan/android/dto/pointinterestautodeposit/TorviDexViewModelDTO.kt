/*
 * Groups a view model's collaborators into one constructor argument: app services, image URL and
 * date helpers, two ApiRepo instances, an auth manager, preferences and stored access-token info.
 */
package jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit

import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.di2.AppServices
import app.pushhistory.AuthManager
import app.util.ImageUrlHelper
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import accesstoken.AccessTokenInfo

/**
 * The two ApiRepo fields differ only in their request type: AccessTokenApiDTO for the access-token
 * fetch and PointInterestTorviDexApiDTO for the point-interest request.
 */
data class TorviDexViewModelDTO(
    val appComponent: AppServices,
    val appUtil: ImageUrlHelper,
    val dateService: DateHelper,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val torviDexApiDTOIGenericRemoteRepo: ApiRepo<PointInterestTorviDexApiDTO>,
    val oblaRiaService: AuthManager,
    val localDataRepo: AppPreferences,
    val accessTokenLocalRepo: AccessTokenInfo
)
