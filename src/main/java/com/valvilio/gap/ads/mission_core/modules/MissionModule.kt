/*
 * Runs two mission calls, fetching the mission list and logging a user action, through the mission
 * service after checking the token, SDK availability and token renewal. A log-action result is
 * handed to the achievement handling, which notifies listeners and may show reward UI, and then to
 * the user handling, which replaces the global user and notifies listeners and the reward button.
 * A failure stores the call in RakutenReward.lastFailed. It then reports UNKNOWN when no response
 * came back, or passes the response code with a replayable pending request to
 * RewardSDKModule.handleAPIError. All state is shared through RakutenReward's token, user,
 * listeners and lastFailed.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.model.pending.PendingGetMissionRequest
import com.valvilio.gap.ads.mission_core.api.model.pending.PendingLogActionRequest
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.MissionData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardAPILastCalled
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.dto.MissionAchievedDto
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.interfaces.ILogActionModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdInfoModule
import com.valvilio.gap.ads.mission_core.service.MissionService
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceV3
import com.valvilio.gap.ads.mission_core.ui.reward.RewardButtonManager

internal class MissionModule @JvmOverloads constructor(
    internal val missionService: MissionService = MissionServiceV3(),
    private val reportModule: ReportModule = ReportModule(),
    internal val logActionModule: ILogActionModule = LogActionModule()
) {

    private fun handleMissionAchieved(
        data: MissionAchievementData
    ) {
        // Each registered listener receives the same achievement data, in the order the listeners
        // are stored.
        RakutenReward.listeners.forEach { listener ->
            listener.onUnclaimedAchievement(data)
        }
    }

    internal fun handleMissionAchievement(
        logActionResponse: LogActionResponse
    ) {
        // Acts only when both mission and achieved are present and achieved is true; a null or
        // false value at either level means no listener call and no UI.
        logActionResponse.mission?.let { missionResponse ->
            logActionResponse.achieved?.let { achieved ->
                if (achieved) {
                    missionResponse.missionAchievedDto.run {
                        // The qualified receiver is needed because inside run the receiver is the
                        // DTO, not the module.
                        this@MissionModule.handleMissionAchieved(
                            data = missionResponse.missionAchievementData
                        )
                        // Listeners have already been notified at this point whatever isShowUI
                        // says; only the UI and its report depend on it.
                        if (isShowUI) {
                            RewardSDKActivityModule.showRewardUI(missionDTO = this)
                            // The presentation report has its own gate in handleUIPresentLog, so
                            // showing the UI does not by itself produce a report.
                            handleUIPresentLog(missionAchievedDto = this)
                        }
                    }
                }
            }
        }
    }

    private fun handleMissionResponse(
        response: Response<MissionResponse>,
        success: ((List<MissionData>) -> Unit)
    ) {
        // success runs only when both the body and its content are non-null; an empty content list
        // still calls success with an empty list.
        response.get()?.let {
            it.content?.let { itemResponses ->
                val missions = mutableListOf<MissionData>()
                itemResponses.forEach { itemResponse ->
                    missions.add(itemResponse.missionData)
                }
                // Missions keep the order in which the server returned them.
                success(missions)
            }
        }
    }

    private fun handleSDKStatsError(
        actionCode: String, failed: ((RakutenRewardAPIError) -> Unit)?
    ) {
        RewardSdkLog.d("Reward SDK is not active")
        // Records the log-action call with its action code so lastFailed identifies which request
        // failed.
        RakutenReward.lastFailed = RakutenRewardAPILastCalled(
            RakutenRewardAPI.LOGACTION,
            mutableMapOf("actionCode" to actionCode)
        )
        failed?.invoke(RakutenRewardAPIError.SDKNOTACTIVE)
    }

    private fun handleTokenEmptyForLogAction(
        actionCode: String, failed: ((RakutenRewardAPIError) -> Unit)?
    ) {
        RewardSdkLog.d("Token is not set correctly")
        RakutenReward.lastFailed = RakutenRewardAPILastCalled(
            RakutenRewardAPI.LOGACTION,
            mutableMapOf("actionCode" to actionCode)
        )
        failed?.invoke(RakutenRewardAPIError.TOKENEMPTY)
    }

    private fun handleTokenEmptyForMission(
        failed: ((RakutenRewardAPIError) -> Unit)?
    ) {
        RewardSdkLog.d("Token is not set correctly")
        // Unlike the log-action variant, this records the mission-list call, which carries no
        // parameters.
        RakutenReward.lastFailed = RakutenRewardAPILastCalled(
            RakutenRewardAPI.GETMISSIONLIST,
            mutableMapOf()
        )
        failed?.invoke(RakutenRewardAPIError.TOKENEMPTY)
    }

    private fun handleUIPresentLog(missionAchievedDto: MissionAchievedDto) {
        // A report needs both the UI config switch and a non-null action on the DTO.
        if (RakutenRewardConfig.isUiEnabled()) {
            missionAchievedDto.action?.let {
                reportModule.presentUI(it)
            }
        }
    }

    internal fun handlelogActionUser(logActionResponse: LogActionResponse) {
        // With no member in the response nothing happens. Otherwise a new user keeps the current
        // point value, takes unclaimed from the response when present and is marked signed in.
        logActionResponse.member?.let { memberLiteResponse ->
            RakutenRewardUser().apply {
                point = RakutenReward.user.point
                memberLiteResponse.unclaimed?.let { unclaimed = it.toInt() }
                signin = true
            }
        }?.run {
            // The comparison uses the user type's equality, so listeners and the reward button are
            // notified only when the rebuilt user differs from the current one.
            if (this != RakutenReward.user) {
                // Copied only after the comparison, so the existing achievement list is kept on
                // the stored user.
                this.achievementList = RakutenReward.user.achievementList
                RakutenReward.user = this
                RakutenReward.listeners.forEach {
                    it.onUserUpdated(RakutenReward.user)
                }
                RewardButtonManager.onUserUpdated(user = RakutenReward.user)
            }
        }
    }

    fun getMissionList(
        success: ((List<MissionData>) -> Unit),
        failed: ((RakutenRewardAPIError) -> Unit)?,
    ) {
        // An empty token fails at once with TOKENEMPTY and makes no network call.
        if (RakutenReward.token.isEmpty()) {
            handleTokenEmptyForMission(failed)
            return
        }

        missionService.getMissions(
            serverUrl = RakutenRewardConst.serverurl(),
            token = RakutenReward.token,
            appCode = RakutenReward.appCode,
            version = RakutenReward.version,
            platform = RewardSDKActivityModule.deviceType,
            advertisementId = RewardSDKActivityModule.adid,
            locale = LanguageSupportWrapper.language,
            appName = RewardSDKAdInfoModule.getAppName(),
            success = {
                handleMissionResponse(it, success)
            },
            failure = { response, e ->
                RewardSdkLog.w("Failed to get Mission List(with progress). Network error: ${response?.code ?: -1}, exception: ${e?.message}")
                RewardDebugLog.w("MissionModule", "MissionList failed", e)
                RakutenReward.lastFailed =
                    RakutenRewardAPILastCalled(RakutenRewardAPI.GETMISSIONLIST, mutableMapOf())

                response?.let {
                    // With a response, its code and a pending request that can replay this call
                    // with the same callbacks go to the shared error handler; without one, the
                    // caller gets UNKNOWN.
                    RewardSDKModule.handleAPIError(
                        pendingRequest = PendingGetMissionRequest(
                            success = success,
                            failed = failed
                        ),
                        errorCode = it.code,
                        failed = failed
                    )
                }
                if (response == null) {
                    failed?.invoke(RakutenRewardAPIError.UNKNOWN)
                }
            }
        )
    }

    fun logAction(
        actionCode: String,
        success: (() -> Unit)?,
        failed: ((RakutenRewardAPIError) -> Unit)?
    ) {
        // The guards run in a fixed order: token, then SDK availability, then action code, then
        // token renewal. An earlier failure hides the later ones.
        if (RakutenReward.token.isEmpty()) {
            handleTokenEmptyForLogAction(actionCode, failed)
            return
        }
        if (RewardSDKModule.isAPIAvailable().not()) {
            handleSDKStatsError(actionCode, failed)
            return
        }

        // An empty action code only logs a warning; neither callback is invoked.
        if (actionCode.isEmpty()) {
            RewardSdkLog.w("Invalid parameter. Please provide a valid action code.")
            return
        }

        // While the token is being renewed, the request is queued with its callbacks instead of
        // being sent.
        if (RewardSDKModule.isRenewingToken()) {
            RewardSDKModule.addPendingRequest(
                PendingLogActionRequest(
                    actionCode = actionCode,
                    success = success,
                    failed = failed
                )
            )
            return
        }

        RewardDebugLog.d("MissionModule", "Checking whether should call LogAction API for actioncode [$actionCode]")

        // The log-action module decides asynchronously whether this action code should reach the
        // server at all.
        logActionModule.isActionValid(actionCode = actionCode) { isActionValid ->
            if (isActionValid) {
                RewardDebugLog.d("MissionModule", "Calling LogAction API for actioncode [$actionCode]")
                missionService.logAction(
                    serverUrl = RakutenRewardConst.serverurl(),
                    token = RakutenReward.token,
                    appCode = RakutenReward.appCode,
                    actionCode = actionCode,
                    version = RakutenReward.version,
                    platform = RewardSDKActivityModule.deviceType,
                    adid = RewardSDKActivityModule.adid,
                    appName = RewardSDKAdInfoModule.getAppName(),
                    success = {
                        it.get()?.let { response ->
                            handleMissionAchievement(response)
                            // Achievement handling runs before the user update, so listeners see
                            // the achievement before any onUserUpdated for the same response.
                            handlelogActionUser(response)
                            RewardDebugLog.d("MissionModule", "LogAction with actioncode [$actionCode] success. InvalidDetails [${response.invalidDetail}]")
                            // The server's invalidDetail is handed to the log-action module under
                            // this action code.
                            logActionModule.saveInvalidActionDetails(actionCode = actionCode, invalidDetail = response.invalidDetail)
                            // success runs only when the response body is non-null.
                            success?.invoke()
                        }
                    },
                    failure = { response, e ->
                        RewardSdkLog.w("Failed Log Action. Network error: ${response?.code ?: -1}, exception: ${e?.message}")
                        RewardDebugLog.w("MissionModule", "LogAction failed for actionCode [$actionCode]", e)
                        RakutenReward.lastFailed = RakutenRewardAPILastCalled(
                            RakutenRewardAPI.LOGACTION,
                            mutableMapOf("actionCode" to actionCode)
                        )

                        if (response == null) {
                            // This branch and the one below are exclusive: a missing response
                            // gives UNKNOWN, and a present one is handled by the shared error
                            // handler.
                            failed?.invoke(RakutenRewardAPIError.UNKNOWN)
                        }
                        response?.let {
                            RewardSDKModule.handleAPIError(
                                pendingRequest = PendingLogActionRequest(
                                    actionCode = actionCode,
                                    success = success,
                                    failed = failed
                                ),
                                errorCode = it.code,
                                failed = failed
                            )
                        }
                    }
                )
            } else {
                RewardDebugLog.d("MissionModule", "Not calling LogAction API for actioncode [$actionCode]")
                // A skipped call still reports success to the caller.
                success?.invoke()
            }
        }
    }
}
