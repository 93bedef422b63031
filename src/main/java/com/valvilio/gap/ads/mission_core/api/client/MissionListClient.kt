/*
 * Requests the mission list with progress for a reward request. It builds a
 * MissionListProgressRequest from RewardRequestInfo, schedules it on the shared RewardApiClient
 * executor and enqueues it. Both outcomes are logged under the class tag before the optional
 * callbacks run.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.MissionListProgressRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

class MissionListClient {
    companion object {
        private const val TAG = "MissionListClient"

        fun getWithProgress(
            requestInfo: RewardRequestInfo,
            onSuccess: ((Response<MissionResponse>) -> Unit)? = null,
            onError: ((Response<MissionResponse>?, Error) -> Unit)? = null
        ) {
            // Reuses a cached request instance when one exists, otherwise builds one reflectively
            ApiCall.create<MissionListProgressRequest>(requestInfo).requestSchedule(RewardApiClient.singleThreadExecutor).enqueue({
                // Logging runs before the callback, so it is written even when onSuccess is null.
                RewardDebugLog.d(TAG, "Success")
                onSuccess?.invoke(it)
            }, { response, error ->
                RewardDebugLog.w(TAG, "Error", error)
                // The Response may be null here when the failure carries none.
                onError?.invoke(response, error)
            }, true)
        }
    }
}
