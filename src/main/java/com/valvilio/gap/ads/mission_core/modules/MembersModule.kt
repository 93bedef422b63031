/*
 * Fetches the signed-in member's points and ad URLs from the server and publishes them to SDK-wide
 * state. A lighter query returns only points and rank. Both public methods check the global token
 * first: an empty token resets the SDK to a blank, offline user and fails at once, and a token
 * renewal in progress parks the callbacks as a pending request in RewardSDKModule. Otherwise the
 * injected MemberInfoService is called, and success flows through handleMemberInfoResponse.
 * Failures record lastFailed and are routed by HTTP code to RewardSDKModule.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.APIResponseCode
import com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse
import com.valvilio.gap.ads.mission_core.api.model.pending.PendingGetMemberRequest
import com.valvilio.gap.ads.mission_core.api.model.pending.PendingGetRakutenAuthMemberRequest
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo
import com.valvilio.gap.ads.mission_core.data.RakutenRewardAPILastCalled
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.service.MemberInfoService
import com.valvilio.gap.ads.mission_core.service.impl.MemberInfoServiceV3
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus

internal class MembersModule(private val memberService: MemberInfoService = MemberInfoServiceV3()) {

    /**
     * Works on a copy, so fields missing from the response keep their previous values. The shared
     * RakutenReward.user is only replaced later, through updateSDKUser.
     */
    private fun getUserCache(): RakutenRewardUser {
        val user = RakutenRewardUser()
        user.point = RakutenReward.user.point
        user.unclaimed = RakutenReward.user.unclaimed
        user.signin = RakutenReward.user.signin
        return user
    }

    private fun handleMemberInfoResponse(
        response: Response<MemberInfoResponse>,
        success: ((RakutenRewardUser) -> Unit)?
    ) {
        // A null body ends here: status, user and ad URLs stay as they were, and neither callback
        // runs.
        response.get()?.also { memberInfoResponse ->
            val userCache = getUserCache()
            updateUserInfo(memberInfoResponse, userCache)
            updateAdInfo(memberInfoResponse)
            // The order is fixed: the status goes ONLINE first, then the new user is published,
            // and then success is called.
            RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
            RewardSDKModule.updateSDKUser(userCache)
            success?.invoke(userCache)
        }
    }

    private fun handleTokenEmpty(failed: ((RakutenRewardAPIError) -> Unit)?) {
        RewardSdkLog.d("Token is not set correctly")
        // Any earlier signed-in data is discarded in favour of a blank user, and the SDK is marked
        // offline.
        val user = RakutenRewardUser.createBlankUser()
        RakutenReward.user = user
        RakutenReward.status = RakutenRewardSDKStatus.OFFLINE
        // Records MEMBERINFO as the last failed call with an empty parameter map, the same record
        // the network-failure paths write.
        RakutenReward.lastFailed = RakutenRewardAPILastCalled(
            RakutenRewardAPI.MEMBERINFO,
            LinkedHashMap()
        )
        failed?.invoke(RakutenRewardAPIError.TOKENEMPTY)
    }

    /**
     * Each URL is replaced only when present. A null field leaves the ad module's current value.
     */
    private fun updateAdInfo(memberInfoResponse: MemberInfoResponse) {
        memberInfoResponse.wallUrl?.also {
            RewardSDKAdModule.setWall(it)
        }
        memberInfoResponse.fullScreenUrl?.also {
            RewardSDKAdModule.setFullscreen(it)
        }
        memberInfoResponse.adportalUrl?.also {
            RewardSDKAdModule.setAdPortalUrl(RakutenReward.context, it)
        }
    }

    /**
     * Absent point fields keep the cached numbers. Signin becomes true whenever a body arrived,
     * because only a successful response reaches here.
     */
    private fun updateUserInfo(memberInfoResponse: MemberInfoResponse, user: RakutenRewardUser) {
        memberInfoResponse.currentPoints?.also {
            user.point = it.toInt()
        }
        memberInfoResponse.unclaimedPoints?.also {
            user.unclaimed = it.toInt()
        }
        user.signin = true
    }

    fun memberInfo(
        success: ((RakutenRewardUser) -> Unit)?,
        failed: ((RakutenRewardAPIError) -> Unit)?
    ) {
        // With an empty token, the call fails immediately through handleTokenEmpty. With a
        // non-empty token during renewal, the callbacks are queued and the method returns without
        // a network call. Only in the remaining case does the request go out.
        if (!RakutenReward.token.isEmpty()) {
            if (RewardSDKModule.isRenewingToken()) {
                RewardSDKModule.addPendingRequest(PendingGetMemberRequest(success, failed))
                return
            }
        } else {
            handleTokenEmpty(failed)
            return
        }

        // Token, app code, version, device, ad ID, language and app name are all read fresh on
        // each call.
        memberService.memberInfo(
            url = RakutenRewardConst.serverurl(),
            token = RakutenReward.token,
            app = RakutenReward.appCode,
            version = RakutenReward.version,
            device = RewardSDKActivityModule.getDeviceType(),
            adid = RewardSDKActivityModule.getAdid(),
            language = LanguageSupportWrapper.language,
            appName = RewardSDKAdInfoModule.getAppName(),
            success = {
                handleMemberInfoResponse(it, success)
            },
            fail = { response, exception ->
                RewardSdkLog.w("Failed Update MemberInfo. Network error: ${response?.code ?: -1}, exception: ${exception.message}")
                RewardDebugLog.w("MembersModule", "MemberInfo failed", exception)

                RakutenReward.lastFailed = RakutenRewardAPILastCalled(
                    RakutenRewardAPI.MEMBERINFO,
                    LinkedHashMap()
                )
                response?.code?.also { code ->
                    when (code) {
                        // A bad-request code is treated as an invalid app code. When the failure
                        // carries no response code, none of these branches run and failed is never
                        // called; only the log and lastFailed are written.
                        APIResponseCode.BADREQUESTAERROR -> {
                            RewardSDKModule.handleStatus(
                                RakutenRewardSDKStatus.APPCODEINVALID,
                                RakutenRewardAPIError.APPCODEINVLID,
                                failed
                            )
                        }

                        // Authentication errors go to handleAPIError with a new
                        // PendingGetMemberRequest wrapping the same callbacks, and RewardSDKModule
                        // decides what happens next.
                        APIResponseCode.AUTHENTICATEDERROR -> {
                            RewardSDKModule.handleAPIError(
                                PendingGetMemberRequest(success, failed),
                                response.code,
                                failed
                            )
                        }

                        else -> {
                            // Every other code marks the SDK OFFLINE and reports NETWORKERROR.
                            RewardSDKModule.handleStatus(
                                RakutenRewardSDKStatus.OFFLINE,
                                RakutenRewardAPIError.NETWORKERROR,
                                failed
                            )
                        }
                    }
                }
            })
    }

    /**
     * Uses the same token checks as memberInfo, but success returns only points and rank and
     * leaves the SDK user and status untouched.
     */
    fun rakutenAuthMemberInfo(
        success: ((RakutenAuthUserInfo) -> Unit)?,
        failed: ((RakutenRewardAPIError) -> Unit)?
    ) {
        if (!RakutenReward.token.isEmpty()) {
            if (RewardSDKModule.isRenewingToken()) {
                RewardSDKModule.addPendingRequest(
                    PendingGetRakutenAuthMemberRequest(success, failed)
                )
                return
            }
        } else {
            handleTokenEmpty(failed)
            return
        }

        // A null body still reports success, with points 0 and rank 1 as the defaults.
        memberService.rakutenAuthMemberInfo(
            url = RakutenRewardConst.serverurl(),
            token = RakutenReward.token,
            app = RakutenReward.appCode,
            version = RakutenReward.version,
            device = RewardSDKActivityModule.getDeviceType(),
            adid = RewardSDKActivityModule.getAdid(),
            language = LanguageSupportWrapper.language,
            appName = RewardSDKAdInfoModule.getAppName(),
            success = {
                val getUserInfoResponse = it.get()
                success?.invoke(
                    RakutenAuthUserInfo(
                        getUserInfoResponse?.points ?: 0L,
                        getUserInfoResponse?.rank ?: 1,
                    )
                )
            },
            fail = { response, error ->
                RewardSdkLog.w("Failed Getting Third Party MemberInfo. Network error: ${response?.code ?: -1}, exception: ${error.message}")
                RewardDebugLog.w("MembersModule", "RakutenAuthMemberInfo failed", error)

                RakutenReward.lastFailed = RakutenRewardAPILastCalled(
                    RakutenRewardAPI.MEMBERINFO,
                    LinkedHashMap()
                )
                response?.code?.apply {
                    // Every response code goes straight to handleAPIError with no per-code
                    // branching. A failure with no response code invokes no callback.
                    RewardSDKModule.handleAPIError(
                        PendingGetRakutenAuthMemberRequest(success, failed),
                        this,
                        failed
                    )
                }
            })
    }
}
