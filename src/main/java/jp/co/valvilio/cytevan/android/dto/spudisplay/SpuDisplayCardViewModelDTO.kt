/*
 * Bundles eight dependencies into one immutable value, so the API repositories, local storage,
 * date, auth and image helpers travel together as a single object.
 */
package jp.co.valvilio.cytevan.android.dto.spudisplay

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import accesstoken.AccessTokenInfo
import app.di2.AppServices
import datetime.DateHelper
import app.pushhistory.AuthManager
import app.util.ImageUrlHelper

/**
 * As a data class, equals, hashCode and copy cover every one of these fields, the service objects
 * included.
 */
data class SpuDisplayCardViewModelDTO(
    val appComponent: AppServices,
    val dateService: DateHelper,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val fetchSpuDisplayApiRepo: ApiRepo<SpuDisplayApiDTO>,
    val oblaRiaService: AuthManager,
    val localDataRepo: AppPreferences,
    val accessTokenLocalRepo: AccessTokenInfo,
    val appUtil: ImageUrlHelper)
