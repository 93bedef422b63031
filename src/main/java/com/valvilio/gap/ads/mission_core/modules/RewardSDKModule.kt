/*
 * Central singleton that publishes SDK status and user changes to listeners and the reward button,
 * maps API response codes to RakutenRewardAPIError, and coordinates access-token renewal. The
 * pendingRequests queue and the isRenewingToken flag are shared state. A 401 for a RAKUTEN_AUTH
 * token starts a single renewal through AuthModule. Requests that fail meanwhile, or that callers
 * queue after checking isRenewingToken, wait in the queue. On success the queue is retried in
 * insertion order and cleared; on failure it is cleared, AuthModule is cleaned up, and the status
 * becomes TOKENEXPIRED.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.APIResponseCode
import com.valvilio.gap.ads.mission_core.api.model.pending.IBasePendingRequest
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.listeners.TokenRenewalCallback
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.event.MissionEventModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_core.ui.reward.RewardButtonManager

object RewardSDKModule {

    /**
     * Retry order equals insertion order. The list is emptied after either a successful or a
     * failed renewal.
     */
    private val pendingRequests: ArrayList<IBasePendingRequest> by lazy {
        arrayListOf()
    }

    /**
     * Set when a renewal starts and cleared in either renewal callback, so later 401s only queue
     * their request.
     */
    private var isRenewingToken = false

    internal fun addPendingRequest(iBasePendingRequest: IBasePendingRequest) {
        this.pendingRequests.add(iBasePendingRequest)
    }

    /**
     * The status is stored before listeners run, so they read the new value. This runs even when
     * the status is unchanged, and it refetches the mission event every time.
     */
    fun updateSDKStatus(status: RakutenRewardSDKStatus) {
        RakutenReward.status = status
        RakutenReward.listeners.forEach {
            it.onSDKStatusChanged(status)
        }
        RewardButtonManager.onSDKStatusChanged(status)
        if (status == RakutenRewardSDKStatus.APPCODEINVALID) {
            RewardSdkLog.d( "AppCode is invalid! Please check")
        }
        MissionEventModule.getMissionEvent()
    }

    /**
     * Listeners and the button are notified only when the new user differs from the stored one by
     * equals.
     */
    fun updateSDKUser(user: RakutenRewardUser) {
        if (user != RakutenReward.user) {
            RakutenReward.user = user
            RakutenReward.listeners.forEach {
                // Callback to update user
                it.onUserUpdated(RakutenReward.user)
            }
            RewardButtonManager.onUserUpdated(RakutenReward.user)
        }
    }

    /**
     * The status is updated before the callback, so failed sees the new status.
     */
    fun handleStatus(
        status: RakutenRewardSDKStatus,
        error: RakutenRewardAPIError,
        failed: ((error: RakutenRewardAPIError) -> Unit)? = null
    ) {
        updateSDKStatus(status)
        failed?.invoke(error)
    }

    /**
     * This overload has no pending request, so a 401 marks TOKENEXPIRED directly and never starts
     * a renewal.
     */
    internal fun handleAPIError(code: Int, failed: ((error: RakutenRewardAPIError) -> Unit)? = null) {
        if (code == APIResponseCode.AUTHENTICATEDERROR) {
            handleStatus(
                RakutenRewardSDKStatus.TOKENEXPIRED, RakutenRewardAPIError.TOKENEXPIRE, failed
            )
        } else if (code == APIResponseCode.BADREQUESTAERROR) {
            failed?.invoke(RakutenRewardAPIError.INVALIDREQUEST)
        } else {
            failed?.invoke(RakutenRewardAPIError.NETWORKERROR)
        }
    }

    internal fun handleAPIError(
        iBasePendingRequest: IBasePendingRequest,
        code: Int,
        failed: ((error: RakutenRewardAPIError) -> Unit)? = null
    ) {
        if (code == APIResponseCode.AUTHENTICATEDERROR) {

            if (RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH) {
                // Only the first 401 starts a renewal, and later ones fall through to queueing.
                if (!this.isRenewingToken) {
                    this.isRenewingToken = true
                    RewardSdkLog.d("Token Renewal: Start token renewal")
                    AuthModule.renewAccessToken( object : TokenRenewalCallback {
                        override fun onTokenRenewalSucceed() {
                            RewardSdkLog.d("Token Renewal: Renewal succeed")
                            isRenewingToken = false
                            // The flag is cleared before retrying, so retried requests go to the
                            // service instead of being queued again.
                            retryPendingLogActions()
                        }

                        override fun onTokenRenewalFailed() {
                            RewardSdkLog.d("Token Renewal: Renewal failed")
                            // Only the failed callback of the request that started the renewal
                            // receives TOKENEXPIRE. Queued requests are dropped without their
                            // callbacks being invoked.
                            handleTokenRenewalFailure( failed )

                        }

                    })
                }
                RewardSdkLog.d("Token Renewal: Added request into queue")
                // The request that triggered the renewal is queued too, so it is retried along
                // with the others.
                this.addPendingRequest( iBasePendingRequest )
            } else {
                // Other token types cannot be renewed here, so the status moves straight to
                // TOKENEXPIRED.
                handleStatus(
                    RakutenRewardSDKStatus.TOKENEXPIRED, RakutenRewardAPIError.TOKENEXPIRE, failed
                )
            }
        } else if (code == APIResponseCode.BADREQUESTAERROR) {
            failed?.invoke(RakutenRewardAPIError.INVALIDREQUEST)
        } else {
            failed?.invoke(RakutenRewardAPIError.NETWORKERROR)
        }
    }

    private fun retryPendingLogActions() {
        RewardSdkLog.d("Token Renewal: Execute requests in queue, count=${this.pendingRequests.size}")
        for (pendingRequest in this.pendingRequests) {
            pendingRequest.retry()
        }
        this.pendingRequests.clear()
    }

    private fun handleTokenRenewalFailure(failed: ((error: RakutenRewardAPIError) -> Unit)? = null) {
        this.isRenewingToken = false
        AuthModule.cleanUp()
        this.pendingRequests.clear()
        handleStatus(
            RakutenRewardSDKStatus.TOKENEXPIRED, RakutenRewardAPIError.TOKENEXPIRE, failed
        )
    }

    /**
     * Calls are allowed while ONLINE or TOKENEXPIRED, and any other status makes callers report
     * SDKNOTACTIVE.
     */
    fun isAPIAvailable() =
        RakutenReward.status == RakutenRewardSDKStatus.ONLINE || RakutenReward.status == RakutenRewardSDKStatus.TOKENEXPIRED

    fun isRenewingToken() = this.isRenewingToken
}
