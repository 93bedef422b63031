/*
 * Fetches the user's point history from the server and returns it as a Success holding a
 * RakutenRewardPointHistory, or as a Failed error. Control goes through a token check, then a
 * PointHistoryCall built from values read from RewardSDKApiInfoModule and LanguageSupportWrapper
 * and run on the mission service's dispatcher, then a mapping of the response. On an ApiFailed
 * result it logs and records the failure, then hands the status code to
 * apiCallUseCase.retryOnUnauthorized with a callback that re-enters fetchPointHistory, so the
 * whole flow, token check included, may run again.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPointHistory
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.impl.PointHistoryCall
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.TokenValidationResult
import kotlinx.coroutines.withContext

class PointHistoryModule(
    private val missionService: MissionServiceImpl,
    private val apiCallUseCase: ApiCallUseCase
) {

    suspend fun fetchPointHistory( page : Int): RewardApiResult<RakutenRewardPointHistory> {

            // The token is checked before any request is built, and any result other than VALID
            // returns at once with an error resolved for the POINTHISTORY API.
            val tokenValidationResult = ApiCallUseCase.validateToken()
            if (tokenValidationResult != TokenValidationResult.VALID) {
                return Failed(
                    ApiCallUseCase.resolveError(tokenValidationResult,
                        RakutenRewardAPI.POINTHISTORY
                    )
                )
            }

            val taskPattern = missionService.dispatcher
            val task = PointHistoryCall(
                RakutenRewardConst.serverurl(),
                RewardSDKApiInfoModule.token,
                "5.2.1",
                RewardSDKApiInfoModule.deviceType,
                RewardSDKApiInfoModule.adid,
                LanguageSupportWrapper.language,
                RewardSDKApiInfoModule.appName
            )

            // withContext moves only the network call onto the dispatcher and suspends the caller
            // until it returns.
            val result =  withContext(taskPattern) { task.execute() }
            // Any result that is neither ApiSuccess nor ApiFailed falls to the else branch and
            // becomes UNKNOWN.
            return when(result){
                is ApiSuccess -> {
                    val response = result.response
                    val pointHistoryList = ArrayList<RakutenRewardPoint>()
                    // The cast is to a nullable type, so a null body yields an empty history
                    // rather than a failure.
                    val pointsHistory = response.get() as PointHistoryResponse?

                    pointsHistory?.let {
                        it.content?.let { list ->
                            for (pointHistory in list) {
                                // Entries missing points or month are skipped, so three entries
                                // with one null month give two points.
                                if (pointHistory.points != null && pointHistory.month != null) {
                                    pointHistoryList.add(
                                        RakutenRewardPoint(
                                            point = pointHistory.points!!,
                                            pointdate = pointHistory.month!!
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // An empty list is still wrapped in Success.
                    val pointsData = RakutenRewardPointHistory(
                        history = pointHistoryList
                    )
                    return Success(pointsData)
                }
                is ApiFailed -> {
                    val response = result.response
                    val error = result.error

                    // -1 stands in only when there is no response, and it is used in the log line
                    // alone.
                    val code = response?.code ?: -1
                    RewardSdkLog.w(
                        "Failed to get Point history. Network error: $code, exception: ${error?.message}"
                    )
                    RewardDebugLog.w("PointModule", "Point History failed", error)
                    ApiCallUseCase.logRawBytes(response?.body, "PointModule")
                    ApiCallUseCase.recordFailedCall(RakutenRewardAPI.POINTHISTORY)

                    // With no response there is no status code to hand to the retry logic, so the
                    // call fails with UNKNOWN.
                    if (response == null) return Failed(RakutenRewardAPIError.UNKNOWN)

                    // page goes in as renewCount, and the callback calls fetchPointHistory again
                    // with whatever value retryOnUnauthorized passes to it.
                    return apiCallUseCase.retryOnUnauthorized(
                        statusCode = response.code,
                        renewCount = page
                    ) { fetchPointHistory(it) }

                }
                else -> Failed(RakutenRewardAPIError.UNKNOWN)
            }
    }
}
