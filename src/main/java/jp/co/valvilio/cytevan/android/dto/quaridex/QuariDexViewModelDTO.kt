package jp.co.valvilio.cytevan.android.dto.quaridex

import accesstoken.AccessTokenInfo
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.di2.AppServices
import app.pushhistory.AuthManager
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

/** Bundles the good-bye card view model's collaborators. */
data class QuariDexViewModelDTO(
    val appComponent: AppServices,
    val dateService: DateHelper,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val fetchGoodByeApiRepo: ApiRepo<QuariDexApiDTO>,
    val oblaRiaService: AuthManager,
    val accessTokenLocalRepo: AccessTokenInfo,
    val localDataRepo: AppPreferences
)
