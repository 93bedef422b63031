package com.valvilio.gap.ads.mission_core.usecase

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenRewardAPILastCalled
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKRenewalModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype

/**
 * Shared helpers for outgoing API calls: token validation, recording of the
 * last failed call, SDK status updates, and retrying a call after token
 * renewal when the server answers 401.
 */
class ApiCallUseCase {

    /**
     * Maps the [statusCode] of a failed call to a result, renewing the token
     * and re-running [block] when the server answered 401:
     *
     *  1. 400 produces [RakutenRewardAPIError.INVALIDREQUEST]; any status
     *     other than 401 produces [RakutenRewardAPIError.NETWORKERROR].
     *  2. Renewal is only supported for Rakuten auth; other token types set
     *     the SDK status to TOKENEXPIRED and produce
     *     [RakutenRewardAPIError.TOKENEXPIRE].
     *  3. Once [renewCount] reaches [RENEW_MAX_RETRY_COUNT] the call fails
     *     with [RakutenRewardAPIError.TOKENEXPIRE].
     *  4. Calls [RewardSDKRenewalModule.renewToken]; on success [block] is
     *     re-executed with `renewCount + 1`.
     *  5. On failure the renewal error propagates to the caller.
     *
     * @param block the repository's call; receives the new retry count and
     *   returns [RewardApiResult].
     */
    suspend fun <T> retryOnUnauthorized(
        statusCode: Int,
        renewCount: Int,
        block: suspend (Int) -> RewardApiResult<T>
    ): RewardApiResult<T> {
        // * Server returned 400: report an invalid request back to caller instead of retry.
        if(statusCode == 400) {
            return Failed(RakutenRewardAPIError.INVALIDREQUEST)
        }

        // * Any status other than 401 is treated as a network error.
        if(statusCode != 401) {
            return Failed(RakutenRewardAPIError.NETWORKERROR)
        }

        // * Only Rakuten-authorized tokens can be refreshed.
        val authType = RewardSDKModule.tokenType
        // For non-Rakuten token types the global SDK status changes to TOKENEXPIRED. The
        // retry-limit path below fails without touching the status.
        if (authType != RakutenRewardTokentype.RAKUTEN_AUTH) {
            RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.TOKENEXPIRED)
            return Failed(RakutenRewardAPIError.TOKENEXPIRE)
        }
        // * Retry too many times
        if (renewCount >= RENEW_MAX_RETRY_COUNT) {
            // If the caller starts at 0, counts 0, 1 and 2 renew and retry. At 3 the call fails,
            // so there are at most three renewals per original call.
            RewardDebugLog.d("ApiCallUseCase", "Method recurrence too many times!")
            return Failed(RakutenRewardAPIError.TOKENEXPIRE)
        }
        // Suspends until renewal finishes. The retried call only runs after a new token is in
        // place.
        val renewResult = RewardSDKRenewalModule.renewToken()
        // The renewal failure is rebuilt as Failed<T> so its error can be returned under this
        // call's result type.
        val exception = when (renewResult) {
            is Success -> null
            is Failed -> Failed(renewResult.error)
        }
        if (exception != null) return exception
        // Re-execute the same call.
        return block(renewCount + 1)
    }

    companion object {
        /**
         * Maximum number of automatic retries allowed when an API call returns
         * 401.
         *
         * After [RENEW_MAX_RETRY_COUNT] renewal-and-retry cycles the SDK gives
         * up and propagates a [RakutenRewardAPIError.TOKENEXPIRE] failure to
         * the caller instead of recursing indefinitely.
         */
        private const val RENEW_MAX_RETRY_COUNT = 3

        /**
         * The empty-token check runs first. With an empty token and an inactive SDK, the result is
         * EMPTY_TOKEN.
         */
        internal fun validateToken(): TokenValidationResult = when {
            RewardSDKApiInfoModule.token.isEmpty() -> TokenValidationResult.EMPTY_TOKEN
            !RewardSDKModule.isAPIAvailable -> TokenValidationResult.INACTIVE_SDK
            else -> TokenValidationResult.VALID
        }

        internal fun recordFailedCall(apiMethod: RakutenRewardAPI, map: Map<String, Any> = LinkedHashMap()) {
            RewardSDKModule.lastFailed = RakutenRewardAPILastCalled(apiMethod, map)
        }

        /**
         * Both invalid results record the call as the last failed one. VALID records nothing and
         * maps to UNKNOWN.
         */
        internal fun resolveError( error: TokenValidationResult, apiMethod: RakutenRewardAPI, map: Map<String, Any> = LinkedHashMap() ): RakutenRewardAPIError =
            when( error ) {
                TokenValidationResult.EMPTY_TOKEN -> {
                    RewardSdkLog.d( "Token is not set correctly" )
                    recordFailedCall( apiMethod, map )
                    RakutenRewardAPIError.TOKENEMPTY
                }
                TokenValidationResult.INACTIVE_SDK -> {
                    RewardSdkLog.d( "Reward SDK is not active" )
                    recordFailedCall( apiMethod, map )
                    RakutenRewardAPIError.SDKNOTACTIVE
                }
                TokenValidationResult.VALID -> RakutenRewardAPIError.UNKNOWN
            }

        internal fun updateSdkStatus(status: RakutenRewardSDKStatus) {
            RewardSDKModule.updateSDKStatus(status)
        }

        internal fun logRawBytes(raw: ByteArray?, tag: String) {
            // Best-effort display of the raw body for debugging; swallow any
            // exception so logging never crashes the caller.
            try {
                // A null body logs nothing. The bytes are decoded with the platform default
                // charset.
                raw?.let { RewardDebugLog.w(tag, String(it)) }
            } catch (_: Exception) {}
        }
    }
}
