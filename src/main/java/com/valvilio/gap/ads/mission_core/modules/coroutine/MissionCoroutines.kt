/*
 * Wraps two server calls, fetching the mission list and logging an action, as suspend functions.
 * Each one checks the token first, runs the request on missionService's dispatcher, and maps
 * ApiSuccess or ApiFailed to Success or Failed. On a failure that has an HTTP code, each hands a
 * lambda that calls itself again to apiCallUseCase.retryOnUnauthorized, so any retry repeats the
 * whole method, token check included. logAction also gates on and writes to the action-expiry
 * checker, and on an achieved mission updates shared state in RewardSDKModule, shows UI and may
 * launch a report submission.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.database.data.InvalidAction
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.di.provider.CoroutineScopeProvider
import com.valvilio.gap.ads.mission_core.dto.MissionUIType
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.service.impl.LogActionCall
import com.valvilio.gap.ads.mission_core.service.impl.MissionProgressLambda
import com.valvilio.gap.ads.mission_core.usecase.ActionExpiryChecker
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.ReportSubmitLambda
import com.valvilio.gap.ads.mission_core.usecase.TokenValidationResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl

private const val TAG = "MissionModule"

/**
 * missionService is used here only for its dispatcher, logActionUseCase both decides whether an
 * action is sent and receives invalid-action records, and apiCallUseCase is the only
 * instance-level dependency used for retries, since the other ApiCallUseCase helpers are called
 * statically.
 */
class MissionCoroutines(
    internal val missionService: MissionServiceImpl,
    internal val logActionUseCase: ActionExpiryChecker,
    val apiCallUseCase: ApiCallUseCase
) {
    /**
     * attemptCount is not read here except to pass it to retryOnUnauthorized, which supplies the
     * count for the next attempt through the lambda.
     */
    suspend fun fetchMissionList(attemptCount: Int): RewardApiResult<List<MissionData>> {
        val status = ApiCallUseCase.validateToken()
        if (status != TokenValidationResult.VALID) {
            // The error is resolved against GETMISSIONLIST so the caller can tell which API was
            // refused before any network work happened.
            return Failed(ApiCallUseCase.resolveError(status, RakutenRewardAPI.GETMISSIONLIST))
        }

        // The blocking execute runs on the service dispatcher, and its result is returned back
        // into the caller's context.
        val apiResponse = withContext(missionService.dispatcher) {
            MissionProgressLambda(
                RewardSDKApiInfoModule.deviceType, RakutenRewardConst.serverurl(), RewardSDKApiInfoModule.token,
                RewardSDKApiInfoModule.appCode, "5.2.1", RewardSDKApiInfoModule.adid,
                LanguageSupportWrapper.language, RewardSDKApiInfoModule.appName
            ).execute()
        }

        return when (apiResponse) {
            is ApiSuccess -> {
                // A null response or null content gives Success with an empty list, not a failure,
                // so callers cannot tell "no missions" from "no body".
                val missionResponse = apiResponse.response.get() as MissionResponse?
                val missionDataList = missionResponse?.content ?: emptyList()
                Success(missionDataList)
            }
            is ApiFailed -> {
                RewardSdkLog.w("Failed to get Mission List(with progress). Network error: ${apiResponse.response?.code ?: -1}, exception: ${apiResponse.error?.message}")

                RewardDebugLog.w(TAG, "MissionList failed", apiResponse.error)
                ApiCallUseCase.logRawBytes(apiResponse.response?.body, TAG)

                // The failure is recorded before the retry decision, so every failed attempt is
                // counted, including ones later retried.
                ApiCallUseCase.recordFailedCall(RakutenRewardAPI.GETMISSIONLIST)
                // With no response (for example when the request threw before any HTTP reply),
                // there is no code to test, so the result is UNKNOWN and no retry is tried.
                val code = apiResponse.response?.code ?: return Failed(RakutenRewardAPIError.UNKNOWN)
                apiCallUseCase.retryOnUnauthorized(code, attemptCount) { fetchMissionList(it) }
            }
            else -> Failed(RakutenRewardAPIError.UNKNOWN)
        }
    }

    suspend fun logAction(actionCode: String, attemptCount: Int): RewardApiResult<Unit> {
        val status = ApiCallUseCase.validateToken()
        if (status != TokenValidationResult.VALID) {
            return Failed(ApiCallUseCase.resolveError(status, RakutenRewardAPI.LOGACTION, mutableMapOf("actionCode" to actionCode)))
        }

        // This check comes after token validation, so an invalid token is reported in place of the
        // empty code when both apply.
        if (actionCode.isEmpty()) {
            RewardSdkLog.w("Invalid parameter. Please provide a valid action code.")
            return Failed(RakutenRewardAPIError.INVALIDREQUEST)
        }

        RewardDebugLog.d(TAG, "Checking whether should call LogAction API for actioncode [$actionCode]")
        // A false result means the action is still inside its window, so no request is made and
        // the caller gets MISSION_REACHED_CAP.
        if (!logActionUseCase.isActionExpired(actionCode)) {
            RewardDebugLog.d(TAG, "Not calling LogAction API for actioncode [$actionCode]")
            return Failed(RakutenRewardAPIError.MISSION_REACHED_CAP)
        }
        RewardDebugLog.d(TAG, "Calling LogAction API for actioncode [$actionCode]")

        val callResult = withContext(missionService.dispatcher) {
            LogActionCall(
                RewardSDKApiInfoModule.deviceType, RakutenRewardConst.serverurl(), RewardSDKApiInfoModule.token,
                RewardSDKApiInfoModule.appCode, "5.2.1", RewardSDKApiInfoModule.adid,
                RewardSDKApiInfoModule.appName, actionCode
            ).execute()
        }
        return when (callResult) {
            is ApiSuccess -> {
                // An HTTP success with a null or differently typed-as-null body still ends as
                // UNKNOWN.
                val apiresponse = callResult.response.get() as LogActionResponse? ?: return Failed(RakutenRewardAPIError.UNKNOWN)
                // achieved must be exactly true, so null counts as not achieved, and a mission
                // object must also be present.
                if (apiresponse.achieved == true && apiresponse.mission != null) {
                    // The unclaimed achievement is stored even when the UI type is NODISPLAY and
                    // nothing is shown.
                    RewardSDKModule.updateUnclaimedAchievement(apiresponse.mission.getMissionAchievementData())
                    if (apiresponse.mission.getMissionAchievedDto().uitype != MissionUIType.NODISPLAY) {
                        RewardSDKActivityModule.showRewardUI(apiresponse.mission.getMissionAchievedDto())
                        // A report is submitted only when UI is enabled and the achieved mission
                        // has a reportId. It is launched on the container's scope, so logAction
                        // returns without waiting for it.
                        if (RakutenRewardConfig.isUiEnabled) {
                            apiresponse.mission.getMissionAchievedDto().reportId?.let { reportId ->
                                val scope = AppContainerHolder.getInstance().resolve(CoroutineScopeProvider::class.java).getScope()
                                scope.launch(block = ReportSubmitLambda(logActionUseCase, reportId))
                            }
                        }
                    }
                }
                // The user is rebuilt from a blank user, keeping the current point and
                // achievementList and forcing signin true. unclaimed is taken from the member only
                // when it is non-null, otherwise the blank user's value stays.
                apiresponse.member?.let { member ->
                    RewardSDKModule.updateSDKUser(
                        RakutenRewardUser.createBlankUser().apply {
                            point = RewardSDKModule.user.point; member.unclaimed?.let { unclaimed = it.toInt() }
                            signin = true; achievementList = RewardSDKModule.user.achievementList
                        }
                    )
                }
                RewardDebugLog.d(TAG, "LogAction with actioncode [$actionCode] success. InvalidDetails [${apiresponse.invalidDetail}]")
                // Only when invalidAction is true is an InvalidAction with invalidTill added for
                // this actionCode. A detail with invalidAction false is logged and ignored.
                apiresponse.invalidDetail?.let { if (it.invalidAction) {
                    val invalidData = InvalidAction(actionCode, it.invalidTill)
                    logActionUseCase.invalidActionHelper.add(invalidData)
                }}
                Success(Unit)
            }
            is ApiFailed -> {
                RewardSdkLog.w("Failed Log Action. Network error: ${callResult.response?.code ?: -1}, exception: ${callResult.error?.message}")
                RewardDebugLog.w(TAG, "LogAction failed for actionCode [$actionCode]", callResult.error)
                ApiCallUseCase.logRawBytes(callResult.response?.body, TAG)
                // The actionCode goes with the failure record so the failed call can be told apart
                // per action.
                ApiCallUseCase.recordFailedCall(RakutenRewardAPI.LOGACTION, mutableMapOf("actionCode" to actionCode))
                val code = callResult.response?.code ?: return Failed(RakutenRewardAPIError.UNKNOWN)
                // The retry keeps the same actionCode, so it passes the empty-code and expiry
                // checks again before sending.
                apiCallUseCase.retryOnUnauthorized(code, attemptCount) { logAction(actionCode, it) }
            }
            else -> Failed(RakutenRewardAPIError.UNKNOWN)
        }
    }
}
