/*
 * Claims a mission reward and fetches the list of unclaimed rewards. Each call first validates the
 * token, then runs a network call on the mission service's dispatcher. During a claim, the claim
 * flow from RewardSDKActivityModule is driven from opening through status, optional ad loading,
 * completion and dismissal. Failures are logged and recorded, then passed to
 * apiCallUseCase.retryOnUnauthorized with a lambda that calls the same method again with the
 * attempt count it supplies. The mission store is reset when a claim returns no body or fails with
 * a code other than 401.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import android.os.Handler
import android.os.Looper
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.model.UnclaimMissionItemResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.impl.ClaimRewardLambda
import com.valvilio.gap.ads.mission_core.service.impl.UnclaimCall
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimViewEvent
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.TokenValidationResult
import kotlinx.coroutines.withContext
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import store.MissionStore

class UnclaimModule(
    private val missionService: MissionServiceImpl,
    internal val claimUseCase: MissionStore,
    private val apiCallUseCase: ApiCallUseCase
) {
    /**
     * On success this returns the achievement that was passed in, not data from the response body;
     * retryAttempt is passed through so the retry helper can limit repeated calls.
     */
    suspend fun claimMission(
        missionAchievement: MissionAchievementData,
        claimUpdateCallback: ((event: MissionClaimViewEvent) -> Unit)?,
        retryAttempt: Int = 0
    ): RewardApiResult<MissionAchievementData> {
        // The token is checked before any UI or network work; an invalid state yields a Failed
        // result whose error is resolved with the mission attached as context.
        val tokenState = ApiCallUseCase.validateToken()
        if (tokenState != TokenValidationResult.VALID) {
            return Failed(
                ApiCallUseCase.resolveError(
                    tokenState, RakutenRewardAPI.CLAIM,
                    mutableMapOf("mission" to missionAchievement)
                )
            )
        }
        val action = missionAchievement.action
        // A null or empty action code stops the claim as an invalid request before any claim UI is
        // opened.
        if (action.isNullOrEmpty()) {
            RewardSdkLog.d("Claim Action Code is empty")
            return Failed(RakutenRewardAPIError.INVALIDREQUEST)
        }
        // A null achieved date is sent as an empty string instead of a formatted date.
        val achievedDate =
            missionAchievement.achievedDate?.let { DateHelper.createYYYYMMDD(it) } ?: ""
        // The claim UI opens before the request, so the claim flow can be looked up once the
        // response arrives.
        RewardSDKActivityModule.claimMissionUI(missionAchievement, claimUpdateCallback)

        val call = ClaimRewardLambda(
            RewardSDKApiInfoModule.deviceType,
            RakutenRewardConst.serverurl(),
            RewardSDKApiInfoModule.token,
            RewardSDKApiInfoModule.appCode,
            "5.2.1",
            RewardSDKApiInfoModule.adid,
            LanguageSupportWrapper.language,
            RewardSDKApiInfoModule.appName,
            action,
            achievedDate
        )

        // Only execute() runs on the mission service's dispatcher, and the when branches continue
        // in the caller's context.
        when (val apiResult = withContext(missionService.dispatcher) { call.execute() }) {
            is ApiSuccess -> {
                val achievement = apiResult.response.get()
                // A success with no body resets the store and is reported as UNKNOWN.
                if (achievement == null) {
                    claimUseCase.reset()
                    return Failed(RakutenRewardAPIError.UNKNOWN)
                } else {
                    val adEnabledFlag: Boolean? = achievement.enableMissionAd
                    val claimFlow = RewardSDKActivityModule.getClaimFlow()
                    claimFlow?.setClaimStatus(RakutenRewardClaimStatus.SUCCESS)

                    // When enableMissionAd is null, the status is still set to SUCCESS, but no
                    // view method is called and the claim stays as it is.
                    if (adEnabledFlag != null) {
                        // The ad web view is loaded only when ads are enabled and a claim flow
                        // exists; setAdEnabled is then applied for both true and false.
                        if (adEnabledFlag && claimFlow != null) {
                            claimFlow.findClaimView()?.loadAdWebView()
                        }
                        claimFlow?.findClaimView()?.setAdEnabled(adEnabledFlag)

                        if (adEnabledFlag) {
                            // With ads enabled, the completion view is shown 2000 ms later on the
                            // main thread, and the claim is not closed here.
                            Handler(Looper.getMainLooper()).postDelayed({
                                claimFlow?.findClaimView()?.showPointCompleted()
                            }, 2000)
                        } else {
                            // Without ads, completion is shown at once and the claim is closed,
                            // then it is dismissed 2000 ms later on the main thread.
                            claimFlow?.findClaimView()?.showPointCompleted()
                            claimFlow?.closeClaim()
                            Handler(Looper.getMainLooper()).postDelayed({
                                claimFlow?.dismissClaim()
                            }, 2000)
                        }
                    }
                }

                return Success(missionAchievement)
            }

            is ApiFailed -> {
                val response = apiResult.response
                val error = apiResult.error
                RewardSdkLog.w(
                    "Failed to claim point. Network error: ${response?.code ?: -1}, exception: ${error?.message}"
                )
                RewardDebugLog.w("UnclaimModule", "Claim Point failed", error)
                ApiCallUseCase.logRawBytes(response?.body, "UnclaimModule")
                ApiCallUseCase.recordFailedCall(
                    RakutenRewardAPI.CLAIM,
                    mutableMapOf("mission" to missionAchievement)
                )
                // A 401 marks the claim as FAIL and closes and dismisses it, and the store is
                // kept; any other code resets the store instead.
                if (response?.code == 401) {
                    val claimView = RewardSDKActivityModule.getClaimFlow()
                    if (claimView != null) {
                        claimView.setClaimStatus(RakutenRewardClaimStatus.FAIL)
                        claimView.closeClaim()
                        claimView.dismissClaim()
                    }
                } else {
                    claimUseCase.reset()
                }
                // Only a failure that carries a response goes to the retry helper, whose lambda
                // re-enters claimMission with the attempt number it supplies as it.
                if (response != null) {
                    return apiCallUseCase.retryOnUnauthorized(
                        response.code,
                        retryAttempt
                    ) {
                        claimMission(
                            missionAchievement,
                            claimUpdateCallback,
                            it
                        )
                    }
                }
            }
        }
        // Reached when a failure has no response, for example when only an exception was captured.
        return Failed(RakutenRewardAPIError.UNKNOWN)
    }

    /**
     * Builds a flat list in which each unclaimed mission appears once for each unclaimed unit; a
     * failure is retried like a claim.
     */
    suspend fun getUnclaimedList(
        retryAttempt: Int = 0
    ): RewardApiResult<List<MissionAchievementData>> {
        val tokenState = ApiCallUseCase.validateToken()
        if (tokenState != TokenValidationResult.VALID) {
            return Failed(
                ApiCallUseCase.resolveError(
                    tokenState,
                    RakutenRewardAPI.GETUNCLAIM
                )
            )
        }

        val call = UnclaimCall(
            RewardSDKApiInfoModule.deviceType,
            RakutenRewardConst.serverurl(),
            RewardSDKApiInfoModule.token,
            RewardSDKApiInfoModule.appCode,
            "5.2.1",
            RewardSDKApiInfoModule.adid,
            LanguageSupportWrapper.language,
            RewardSDKApiInfoModule.appName
        )

        when (val apiResult = withContext(missionService.dispatcher) { call.execute() }) {
            is ApiSuccess -> {
                // A missing body or missing content gives an empty Success list rather than a
                // failure.
                val missionAchievements: List<UnclaimMissionItemResponse>? = apiResult.response.get()?.content
                val result = mutableListOf<MissionAchievementData>()
                // Items are ordered by UnclaimComparator and then expanded: an item with unclaimed
                // 3 adds three entries, while null or values below 1 add none.
                missionAchievements?.sortedWith(UnclaimComparator())
                    ?.forEach { missionAchievement ->
                        for (i in 0 until (missionAchievement.getMissionAchievementData().unclaimed?.toInt()
                            ?: 0)) {
                            result.add(missionAchievement.getMissionAchievementData())
                        }
                    }
                return Success(result)
            }

            is ApiFailed -> {
                val response = apiResult.response
                val error = apiResult.error
                RewardSdkLog.w(
                    "Failed to get Unclaimed list. Network error: ${response?.code ?: -1}, exception: ${error?.message}"
                )
                RewardDebugLog.w("UnclaimModule", "UnclaimList failed", error)
                ApiCallUseCase.logRawBytes(response?.body, "UnclaimModule")
                // The failed call is recorded without a context map, unlike the claim path.
                ApiCallUseCase.recordFailedCall(RakutenRewardAPI.GETUNCLAIM)
                // The retry lambda calls getUnclaimedList again with the next attempt count; a
                // failure with no response falls through to UNKNOWN.
                if (response != null) {
                    return apiCallUseCase.retryOnUnauthorized(
                        response.code,
                        retryAttempt
                    ) {
                        getUnclaimedList(it)
                    }
                }
            }
        }
        // Returned only when the request failed without any HTTP response to retry on.
        return Failed(RakutenRewardAPIError.UNKNOWN)
    }
}
