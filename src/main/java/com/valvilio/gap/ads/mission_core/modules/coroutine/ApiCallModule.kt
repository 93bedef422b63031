/*
 * Turns RewardApiClient results into RewardApiResult for the two point-exchange requests. Each
 * call builds a fresh RewardRequestInfo from RewardSDKApiInfoModule, awaits the client, and turns
 * an ApiSuccess that carries a body into Success. A success without a body becomes UNKNOWN.
 * Failures go to onFailure. It hands the HTTP code, the call count and a lambda that repeats the
 * same request to ApiCallUseCase.retryOnUnauthorized, which decides what happens next.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangePointsResponse
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangeablePointResponse
import com.valvilio.gap.ads.mission_core.api.request.global.ExchangePointsRequest
import com.valvilio.gap.ads.mission_core.api.request.global.ExchangeablePointRequest
import com.valvilio.gap.ads.mission_core.api.status.RPGResponseError
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase

/**
 * The point-exchange calls: each sends its request with the SDK's current token and ids, and a 401
 * renews the token and runs the call again (callCount counts the renewals).
 */
class ApiCallModule(private val apiCallUseCase: ApiCallUseCase = ApiCallUseCase()) {

    /**
     * Only availablePoints of the response is returned. When response.get() gives null the result
     * is Failed(UNKNOWN) and no retry is tried.
     */
    suspend fun requestExchangeablePoint(callCount: Int): RewardApiResult<Int> =
        when (val result = RewardApiClient.await<ExchangeablePointRequest, ExchangeablePointResponse>(requestInfo())) {
            is ApiSuccess -> result.response.get()?.let { Success(it.availablePoints) } ?: Failed(RakutenRewardAPIError.UNKNOWN)
            else -> onFailure(result, callCount) { requestExchangeablePoint(it) }
        }

    /**
     * A known refusal code wins over the status code. For example, body errorCode EX1002 matches
     * RPGResponseError by exact name and returns Failed(EX1002) at once, even on a 401, so no
     * renewal happens. An absent code, or one that differs even in letter case, falls through to
     * onFailure.
     */
    suspend fun requestExchangePoint(point: Int, dst: String, callCount: Int): RewardApiResult<ExchangePointsResponse> =
        when (val result = RewardApiClient.await<ExchangePointsRequest, ExchangePointsResponse>(requestInfo(), point, dst)) {
            is ApiSuccess -> result.response.get()?.let { Success(it) } ?: Failed(RakutenRewardAPIError.UNKNOWN)
            // The server's refusal codes (EX1001-EX1003, the body's errorCode) are the errors the failure screen explains.
            else -> StringHelpers.getValueFromErrorBody((result as? ApiFailed<*>)?.response?.body, "errorCode")
                ?.let { code -> RPGResponseError.values().firstOrNull { it.name == code } }
                ?.let { Failed(RakutenRewardAPIError.valueOf(it.name)) }
                ?: onFailure(result, callCount) { requestExchangePoint(point, dst, it) }
        }

    /**
     * Built anew on every call, retries included, so each attempt carries whatever token
     * RewardSDKApiInfoModule holds at that moment.
     */
    private fun requestInfo() = RewardRequestInfo(
        RakutenRewardConst.serverurl(),
        RewardSDKApiInfoModule.token,
        RewardSDKApiInfoModule.appCode,
        "5.2.1",
        RewardSDKApiInfoModule.deviceType,
        RewardSDKApiInfoModule.adid,
        LanguageSupportWrapper.language,
        RewardSDKApiInfoModule.appName
    )

    // No response at all is a network error; an HTTP status goes through the 400/401 handling.
    private suspend fun <T> onFailure(
        result: ApiResult<*>,
        callCount: Int,
        retry: suspend (Int) -> RewardApiResult<T>
    ): RewardApiResult<T> {
        // Any result that is not an ApiFailed also ends here as NETWORKERROR, and the retry use
        // case is never consulted.
        val code = (result as? ApiFailed<*>)?.response?.code ?: return Failed(RakutenRewardAPIError.NETWORKERROR)
        // The retry lambda calls the public method again with the count it is given, so each
        // attempt goes through the same refusal check and this failure path.
        return apiCallUseCase.retryOnUnauthorized(code, callCount, retry)
    }
}
