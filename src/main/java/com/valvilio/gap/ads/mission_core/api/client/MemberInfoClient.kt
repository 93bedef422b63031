/*
 * Fetches member information for a reward request. Each method builds a typed request from the
 * RewardRequestInfo, schedules it on the shared RewardApiClient executor and enqueues it, then
 * hands the result to optional caller callbacks. The two methods differ only in their request and
 * response types and in whether outcomes are logged.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.GetUserInfoResponse
import com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.GetUserInfoRequest
import com.valvilio.gap.ads.mission_core.api.request.MemberInfoRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

class MemberInfoClient {
    companion object {
        private const val TAG = "MemberInfoClient"

        /**
         * Both callbacks default to null, so a caller may send the request and ignore the outcome;
         * the safe-call invokes then do nothing.
         */
        fun get(
            requestInfo: RewardRequestInfo,
            onSuccess: ((Response<MemberInfoResponse>) -> Unit)? = null,
            onError: ((Response<MemberInfoResponse>?, Error) -> Unit)? = null
        ) {
            // Reuses a cached request instance when one exists, otherwise builds one reflectively
            ApiCall.create<MemberInfoRequest>(requestInfo).requestSchedule(RewardApiClient.singleThreadExecutor).enqueue({
                RewardDebugLog.d(TAG, "Success")
                onSuccess?.invoke(it)
            }, { response, error ->
                RewardDebugLog.w(TAG, "Error", error)
                // The Response passed here is nullable, so an error handler must cope with
                // failures that carry no response.
                onError?.invoke(response, error)
            }, true)
        }

        /**
         * Follows the same chain as get but builds a GetUserInfoRequest, and logs nothing on
         * success or error.
         */
        fun getRakutenAuthMemberInfo(
            requestInfo: RewardRequestInfo,
            onSuccess: ((Response<GetUserInfoResponse>) -> Unit)? = null,
            onError: ((Response<GetUserInfoResponse>?, Error) -> Unit)? = null
        ) {
            ApiCall.create<GetUserInfoRequest>(requestInfo).requestSchedule(RewardApiClient.singleThreadExecutor).enqueue({
                onSuccess?.invoke(it)
            }, { response, error ->
                onError?.invoke(response, error)
            }, true)
        }
    }
}
