/*
 * Sends a "present UI" report for an action code through a ReportService. The request carries the
 * token, app code, version, device type, ad id, language and app name read from shared singletons.
 * Both the success and the failure outcome only write a debug log, so nothing is returned to the
 * caller.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdInfoModule
import com.valvilio.gap.ads.mission_core.service.ReportService
import com.valvilio.gap.ads.mission_core.service.impl.ReportServiceV3

/**
 * reportService defaults to ReportServiceV3, and supplying another ReportService swaps the
 * transport.
 */
class ReportModule (
    val reportService: ReportService = ReportServiceV3()
)
{
    /**
     * actionCode is forwarded as actionType. The request is sent without checking the token or SDK
     * status first, and errors are neither mapped nor recorded in lastFailed.
     */
    fun presentUI(actionCode: String) {
        val reward =  RakutenReward
        val rrc = RakutenRewardConst
        reportService.presentUI(
            host = rrc.serverurl(),
            token =reward.token,
            appCode = reward.appCode,
            actionType = actionCode,
            appVersion = reward.version,
            deviceType = RewardSDKActivityModule.deviceType,
            adid = RewardSDKActivityModule.adid,
            language = LanguageSupportWrapper.language,
            appName = RewardSDKAdInfoModule.appName,
            success = { response ->
                RewardSdkLog.d("Present UI request completed")
            },
            failed = { response, error ->
                RewardSdkLog.d("Failed Present UI Request")
            }
        )
    }
}
