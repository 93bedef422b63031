package jp.co.valvilio.cytevan.android.dto.ralsaRio

import app.pushhistory.AuthManager
import datetime.DateHelper
import app.di2.AppServices
import com.google.gson.Gson
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.util.ImageUrlHelper

/**
 * Groups the splash view model's dependencies; fetchRalsaRioApiRepo is parameterised by
 * RalsaRioApiDTO.
 */
data class SplashViewModelDTO(
    val appUtil: ImageUrlHelper,
    val gson: Gson,
    val dateService: DateHelper,
    val appComponent: AppServices,
    val fetchRalsaRioApiRepo: ApiRepo<RalsaRioApiDTO>,
    val oblaRiaService: AuthManager,
    val localDataRepo: AppPreferences
)
