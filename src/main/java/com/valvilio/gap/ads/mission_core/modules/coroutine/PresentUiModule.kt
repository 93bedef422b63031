package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.impl.PresentUICall
import kotlinx.coroutines.withContext

/* This module is responsible for Present UI api calls  */

class PresentUiModule(
    private val reportService: MissionServiceImpl

) {

    /**
     * Sends a present UI report to the remote server.
     *
     * This function performs the following steps:
     * 1. Constructs a network task ([com.valvilio.gap.ads.mission_core.service.impl.PresentUICall]) using configuration values from [com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule].
     * 2. Runs the task on the report service's dispatcher.
     * 3. Logs whether the request failed or completed.
     *
     * @param presentId Value sent along with the present UI request.
     */

    suspend fun sendPresentUiReport(presentId: String){

        val taskPattern = reportService.dispatcher
        // The arguments are positional and mostly strings, in a different order from
        // PointHistoryCall; a swapped pair would still compile, so keep this order.
        val task = PresentUICall(
            RewardSDKApiInfoModule.deviceType,
            RakutenRewardConst.serverurl(),
            RewardSDKApiInfoModule.token,
            RewardSDKApiInfoModule.appCode,
            "5.2.1",
            RewardSDKApiInfoModule.adid,
            LanguageSupportWrapper.language,
            RewardSDKApiInfoModule.appName,
            presentId
        )

        // The result is only logged; failures are neither returned nor thrown, so callers cannot
        // tell whether the report was delivered.
        val result = withContext(taskPattern) { task.execute() }
        when(result){
            is ApiFailed -> {
                    val error = result.error
                    RewardSdkLog.d("Failed Present UI Request")
                    RewardDebugLog.w("ReportModule", "API error", error)
            }
            is ApiSuccess -> {
                    val body = result.response
                    RewardSdkLog.d("Present UI request completed")
                    // The body is read only for this debug log; nothing else uses it.
                    RewardDebugLog.d("ReportModule", "Response: ${body.get()}")
            }
        }
    }
}
