/*
 * Gathers the dependencies an in-app message view model is built from into one data class; its
 * ApiRepo is typed on InAppMessageApiDTO, the request bundle.
 */
package jp.co.valvilio.cytevan.android.dto.inappmessage

import cg.MsgFilterLogicHandler
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.di2.AppServices
import datetime.DateHelper

data class InAppMessageViewModelDTO(

    val appComponent: AppServices,

    val msgFilterLogicHandling: MsgFilterLogicHandler,

    val fetchInAppMessageApiRepo: ApiRepo<InAppMessageApiDTO>,

    val dateService: DateHelper,

    val localDataRepo: AppPreferences
)
