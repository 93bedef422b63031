package com.valvilio.gap.ads.mission_core.service.impl

import androidx.activity.o_2
import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RequestExecutor
import com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.MemberInfoRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MemberInfoFetcher(
    private val rewardAmount: Int,
    private val userId: String,
    private val missionId: String,
    private val campaignId: String,
    private val clientId: String,
    private val rewardCode: String,
    private val rewardTitle: String,
    private val rewardUnit: String,

){
    /**
     * Suspends until the request's success or failure callback resumes the continuation. Each
     * callback resumes it once and wraps the outcome as ApiSuccess or ApiFailed, so request errors
     * are returned rather than thrown.
     */
    suspend fun fetch(): ApiResult<MemberInfoResponse> = suspendCoroutine { continuation ->

        val requestInfo = RewardRequestInfo(
            userId=userId,
            missionId=missionId,
            campaignId=campaignId,
            clientId=clientId,
            rewardAmount=rewardAmount,
            rewardCode=rewardCode,
            rewardTitle=rewardTitle,
            rewardUnit=rewardUnit,
        )
        // There is a single argument, so only one-parameter constructors are candidates.
        val args = arrayOf<Any?>(requestInfo)

        // Reuse a pooled request if one exists, otherwise build one through the constructor matching the arguments
        val request = ApiCall.InstancePool.apiCache.get(MemberInfoRequest::class.java.name) as? MemberInfoRequest
            ?: run {
                var created: MemberInfoRequest? = null
                // Constructors come back in no fixed order, and the first one whose arity and
                // per-argument check both pass is used. If none pass, the exception below escapes
                // from fetch().
                for (constructor in MemberInfoRequest::class.java.constructors) {
                    val paramTypes = constructor.parameterTypes
                    if (paramTypes.isEmpty() && args.isEmpty()) {
                        created = MemberInfoRequest::class.java.newInstance()
                        break
                    }
                    if (paramTypes.size != args.size) continue
                    if (paramTypes.indices.all { index ->
                            o_2.a(args[index], paramTypes[index], "paramArgType1", paramTypes[index])
                        }) {
                        created = MemberInfoRequest::class.java.getConstructor(*paramTypes).newInstance(*args)
                        break
                    }
                }
                val call = created
                    ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
                (call as? Convertible)?.klass(MemberInfoRequest::class.java)
                // Only singleton requests are pooled; all others are built anew on every call. A
                // pooled instance is reused as it is, without this call's requestInfo.
                if (call.isSingleton()) {
                    ApiCall.InstancePool.cache("", call)
                }
                call
            }

        request.requestSchedule(RequestExecutor.executor)
            .enqueue(
                { continuation.resume(ApiSuccess(it)) },
                { model, error ->
                    continuation.resume(
                        ApiFailed(
                            response = model,
                            exception = error
                        )
                    )
                },
                isForMainThreadResponse = true
            )
    }

}
