package jp.co.valvilio.cytevan.android.dto.inappmessage

import cg.MsgFilterLogicHandler
import bg.DateService
import le.ApiRepository
import le.LocalDataRepository
import zd.AppComponent

/**
 * Groups the view model's collaborators; fetchInAppMessageApiRepo is typed by InAppMessageApiDTO,
 * the request holder defined alongside.
 */
data class InAppMessageViewModelDTO(

    val appComponent: AppComponent,

    val msgFilterLogicHandling: MsgFilterLogicHandler,

    val fetchInAppMessageApiRepo: ApiRepository<InAppMessageApiDTO>,

    val dateService: DateService,

    val localDataRepo: LocalDataRepository
)
