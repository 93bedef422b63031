/*
 * Packs the page query held by this class into a RewardRequestInfo and hands it to
 * RewardApiClient.await, typed for PointHistoryRequest and PointHistoryResponse, returning its
 * ApiResult unchanged. Arguments are positional, so they must follow RewardApiClient's parameter
 * order, with endDate before startDate and a literal empty string in the third slot.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.PointHistoryRequest


/**
 * Fields are immutable and nothing is cached, so each execute call builds a fresh request for the
 * same page. Fetching another page needs a new instance with a different pageNumber.
 */
class PointHistoryCall(
    private val partnerId: String,
    private val memberId: String,
    private val endDate: String,
    private val pageNumber: Int,
    private val startDate: String,
    private val region: String,
    private val channel: String,
) {
    // Suspends until the enqueued request reports either success or failure.
    suspend fun execute(): ApiResult<PointHistoryResponse> = RewardApiClient.await<PointHistoryRequest, PointHistoryResponse>(
        RewardRequestInfo(
            partnerId,
            memberId,
            "",
            endDate,
            pageNumber,
            startDate,
            region,
            channel
        )
    )
}
