/*
 * Fetches the signed-in member's reward data and the authenticated user's points and rank from the
 * server, and maps each response into a Success or Failed result. Both suspend functions follow
 * the same path: they check the token with ApiCallUseCase.validateToken, run a blocking request on
 * memberService.dispatcher, then branch on ApiSuccess or ApiFailed. fetchMemberInfo also writes
 * into the shared singletons RewardSDKModule and RewardSDKAdModule and sets the SDK status from
 * the HTTP code. fetchUserInfo only returns its value. Retries go through
 * apiCallUseCase.retryOnUnauthorized with a lambda that calls the same function again, passing
 * callCount through.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import kotlinx.coroutines.withContext
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.service.impl.GetUserInfoCall
import com.valvilio.gap.ads.mission_core.service.impl.MemberInfoFetcher
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentHolder
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.TokenValidationResult

/**
 * The constructor-injected apiCallUseCase instance is used only for retries. Token checks, error
 * mapping and logging go through ApiCallUseCase's static members.
 */
class MembersCoroutineModule(
    private val memberService: MissionServiceImpl,
    private val apiCallUseCase: ApiCallUseCase
) {

    /**
     * callCount is not read here. It is handed to retryOnUnauthorized on a 401, and that call
     * supplies the count for the recursive call.
     */
    internal suspend fun fetchMemberInfo(
        callCount: Int,
    ): RewardApiResult<RakutenRewardUser> {
        // VALID and INACTIVE_SDK both go on to the network request. Every other token status
        // returns Failed before any request is made.
        when (val tokenStatus = ApiCallUseCase.validateToken()) {
            TokenValidationResult.VALID,
            TokenValidationResult.INACTIVE_SDK -> Unit
            else -> {
                // Only EMPTY_TOKEN replaces the shared user with a blank one and sets the status
                // to OFFLINE. Other token failures leave the current user and status as they are.
                if (tokenStatus == TokenValidationResult.EMPTY_TOKEN) {
                    val blankUser = RakutenRewardUser.createBlankUser()
                    RewardSDKModule.user = blankUser
                    RewardSDKModule.status = RakutenRewardSDKStatus.OFFLINE
                }
                val handledError = ApiCallUseCase.resolveError(tokenStatus, RakutenRewardAPI.MEMBERINFO)
                return Failed(handledError)
            }
        }
        return when (
            val apiResult = withContext(memberService.dispatcher) {
                MemberInfoFetcher(
                    deviceType = RewardSDKApiInfoModule.deviceType,
                    serverURL = RakutenRewardConst.serverurl(),
                    token = RewardSDKApiInfoModule.token,
                    appCode = RewardSDKApiInfoModule.appCode,
                    sdkVersion = "5.2.1",
                    adid = RewardSDKApiInfoModule.adid,
                    deviceLanguage = LanguageSupportWrapper.language,
                    appName = RewardSDKApiInfoModule.appName
                ).execute()
            }
        ) {
            is ApiSuccess -> {
                // The parsed body can be null even on ApiSuccess. That case skips every update
                // below and returns UNKNOWN.
                val memInfo = apiResult.response.get()
                if (memInfo != null) {
                    val rwUser = RakutenRewardUser()

                    // If the points fields are missing, the new RakutenRewardUser keeps its
                    // default values.
                    memInfo.currentPoints?.let { it ->
                        rwUser.point = it.toInt()
                    }

                    memInfo.unclaimedPoints?.let { it ->
                        rwUser.unclaimed = it.toInt()
                    }

                    rwUser.isSignin = true

                    // Each URL overwrites the stored ad setting only when the response contains
                    // it, so absent fields keep the previously stored URLs.
                    memInfo.wallUrl?.let { RewardSDKAdModule.wall = it }
                    memInfo.fullScreenUrl?.let { RewardSDKAdModule.fullscreen = it }
                    memInfo.adBanner50Url?.let { RewardSDKAdModule.setAdBanner50Url(it) }
                    memInfo.adBanner250Url?.let { RewardSDKAdModule.setAdBanner250Url(it) }
                    memInfo.poikatsuUrl?.let { RewardSDKAdModule.poikatsuUrl = it }
                    memInfo.adportalUrl?.let { RewardSDKAdModule.adPortalUrl = it }

                    // The status is set to ONLINE before the new user is stored. Both happen
                    // before Success is returned.
                    RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)

                    RewardSDKModule.updateSDKUser(rwUser)
                    return Success(rwUser)
                }
                RewardSdkLog.w("Member Info null response")
                Failed(RakutenRewardAPIError.UNKNOWN)
            }

            is ApiFailed -> {
                // -1 is only a log placeholder for a failure with no HTTP response, such as an
                // exception before any reply.
                val resCode = apiResult.response?.code ?: -1
                RewardSdkLog.w(
                    "Failed Update MemberInfo. Network error: $resCode, exception: ${
                        apiResult.error?.message
                    }"
                )

                RewardDebugLog.w("MembersModule", "MemberInfo failed", apiResult.error)
                val body = apiResult.response?.body

                ApiCallUseCase.logRawBytes(body, "MembersModule")

                // The failure is recorded before the status code is examined, so every ApiFailed
                // is counted, including a 401 that is later retried.
                ApiCallUseCase.recordFailedCall(RakutenRewardAPI.MEMBERINFO)

                val errorcode = apiResult.response?.code
                when (errorcode) {
                    // The !! holds here because a 451 code can only come from a non-null response.
                    // The tcText value from the error body becomes the consent text.
                    451 -> {
                        ConsentHolder.consentValue =
                            StringHelpers.getValueFromErrorBody(
                                apiResult.response!!.body,
                                "tcText"
                            )
                        ApiCallUseCase.updateSdkStatus(RakutenRewardSDKStatus.USER_NOT_CONSENT)
                        Failed(RakutenRewardAPIError.USER_NOT_CONSENT)
                    }

                    // A 400 marks the app code as invalid in the SDK status.
                    400 -> {
                        ApiCallUseCase.updateSdkStatus(RakutenRewardSDKStatus.APPCODEINVALID)
                        (Failed(RakutenRewardAPIError.APPCODEINVLID))
                    }

                    // Only 401 is retried. The retry result, whether success or failure, becomes
                    // this call's result.
                    401 -> {
                        apiCallUseCase.retryOnUnauthorized(statusCode = 401, renewCount = callCount) { fetchMemberInfo(it) }
                    }

                    else -> {
                        // This branch covers every other code, and also a null code when there was
                        // no response. All of them set OFFLINE and return NETWORKERROR.
                        ApiCallUseCase.updateSdkStatus(RakutenRewardSDKStatus.OFFLINE)
                        (Failed(RakutenRewardAPIError.NETWORKERROR))
                    }
                }
            }
            else -> Failed(RakutenRewardAPIError.UNKNOWN)
        }
    }

    /**
     * Runs the same token check and request pattern as fetchMemberInfo, but stores nothing in the
     * shared user, status or ad singletons. The only exception is the blank-user reset on
     * EMPTY_TOKEN.
     */
    internal suspend fun fetchUserInfo(
        callCount: Int
    ): RewardApiResult<RakutenAuthUserInfo> {
        when (val tokenStatus = ApiCallUseCase.validateToken()) {
            TokenValidationResult.VALID,
            TokenValidationResult.INACTIVE_SDK -> Unit
            else -> {
                if (tokenStatus == TokenValidationResult.EMPTY_TOKEN) {
                    val blankUser = RakutenRewardUser.createBlankUser()
                    RewardSDKModule.user = blankUser
                    RewardSDKModule.status = RakutenRewardSDKStatus.OFFLINE
                }
                // Token errors here are resolved against the MEMBERINFO API, the same key
                // fetchMemberInfo uses.
                val handledError = ApiCallUseCase.resolveError(tokenStatus, RakutenRewardAPI.MEMBERINFO)
                return Failed(handledError)
            }
        }
        return when (
            val apiResult = withContext(memberService.dispatcher) {
                GetUserInfoCall(
                    deviceType = RewardSDKApiInfoModule.deviceType,
                    serverURL = RakutenRewardConst.serverurl(),
                    token = RewardSDKApiInfoModule.token,
                    appCode = RewardSDKApiInfoModule.appCode,
                    sdkVersion = "5.2.1",
                    adid = RewardSDKApiInfoModule.adid,
                    deviceLanguage = LanguageSupportWrapper.language,
                    appName = RewardSDKApiInfoModule.appName
                ).execute()
            }
        ) {
            is ApiSuccess -> {
                // A null body or null fields fall back to defaults. For example, if get() returns
                // null, the result is Success(RakutenAuthUserInfo(points = 0, rank = 1)) rather
                // than a failure.
                val userInfo = apiResult.response.get()
                val rwUser = RakutenAuthUserInfo(
                    points = userInfo?.points ?: 0L,
                    rank = userInfo?.rank ?: 1
                )
                Success(rwUser)
            }

            is ApiFailed -> {
                val resCode = apiResult.response?.code ?: -1
                RewardSdkLog.w(
                    "Failed Getting Third Party MemberInfo. Network error: $resCode, exception: ${
                        apiResult.error?.message
                    }"
                )

                RewardDebugLog.w("MembersModule", "RakutenAuthMemberInfo failed", apiResult.error)
                val body = apiResult.response?.body

                ApiCallUseCase.logRawBytes(body, "MembersModule")

                ApiCallUseCase.recordFailedCall(RakutenRewardAPI.MEMBERINFO)

                val errorcode = apiResult.response?.code
                // Without a response there is no status code to pass on for a retry, so the call
                // fails with UNKNOWN.
                if (errorcode == null) {
                    RewardSdkLog.w("Empty error code")
                    return Failed(RakutenRewardAPIError.UNKNOWN)
                }
                // Unlike fetchMemberInfo, every non-null code is passed to retryOnUnauthorized,
                // not only 401, and its return value is the result.
                apiCallUseCase.retryOnUnauthorized(statusCode = errorcode, renewCount = callCount) { fetchUserInfo(it) }
            }
            else -> Failed(RakutenRewardAPIError.UNKNOWN)
        }
    }
}
