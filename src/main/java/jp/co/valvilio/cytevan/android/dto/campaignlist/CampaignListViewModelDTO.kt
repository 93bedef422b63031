/*
 * Groups seven collaborators into one immutable value: app services, a date helper, API
 * repositories for access tokens and campaign lists, an auth manager, preferences and stored token
 * info.
 */
package jp.co.valvilio.cytevan.android.dto.campaignlist

import app.analytics.AppPreferences
import app.analytics.ApiRepo
import app.di2.AppServices
import app.pushhistory.AuthManager
import accesstoken.AccessTokenInfo
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

/**
 * As a data class, equals and hashCode compare all seven fields, and copy() reuses the same
 * instances rather than new ones.
 */
data class CampaignListViewModelDTO (
    val appComponent: AppServices,
    val dateService: DateHelper,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val fetchCampaignListApiRepo: ApiRepo<CampaignListApiDTO>,
    val oblaRiaService: AuthManager,
    val localDataRepo: AppPreferences,
    val accessTokenLocalRepo: AccessTokenInfo
)
