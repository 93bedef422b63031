/*
 * Runs one mission event request as a suspending call. invoke packs the constructor values into a
 * RewardRequestInfo, reuses a pooled MissionEventRequest or builds one by reflection, and
 * schedules it on RequestExecutor.executor. The nested callback classes hold the continuation and
 * resume it with ApiSuccess or ApiFailed, which turns the asynchronous result into invoke's return
 * value.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import androidx.activity.o_2
import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RequestExecutor
import com.valvilio.gap.ads.mission_core.api.client.event.ErrorResponseHandler
import com.valvilio.gap.ads.mission_core.api.client.event.MemberAndMissionResponseHandler
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.event.MissionEventResponse
import com.valvilio.gap.ads.mission_core.api.request.event.MissionEventRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MissionEventCall(
    private val sessionId: String,
    private val appId: String,
    private val userId: String,
    private val missionCode: String,
    private val points: Int,
    private val locale: String,
    private val country: String,
    private val deviceId: String
) {

    /**
     * The coroutine stays suspended until a callback handed to enqueue resumes it, and no timeout
     * is set here.
     */
    suspend operator fun invoke() =
        suspendCoroutine<ApiResult<MissionEventResponse>> { coroutine ->
            val rewardRequestInfo = RewardRequestInfo(
                sessionId, appId, userId, missionCode, points, locale, country, deviceId
            )
            // Both callbacks share one continuation, which suspendCoroutine lets be resumed only
            // once, so at most one of them may fire per request.
            val success: (Response<MissionEventResponse>) -> Unit = MissionEventSuccessCallback(coroutine)
            val failed: (Response<MissionEventResponse>?, Error) -> Unit =
                MissionEventErrorCallback(coroutine)
            // Its size filters the constructors and its elements are spread into newInstance, so
            // only one-parameter public constructors can match here.
            val args = arrayOf<Any>(rewardRequestInfo)
            // Reuse a pooled request if present, otherwise build one through the constructor matching the arguments
            var request: ApiCall<MissionEventResponse>? =
                ApiCall.InstancePool.apiCache[MissionEventRequest::class.java.name] as? MissionEventRequest
            if (request == null) {
                for (constructor in MissionEventRequest::class.java.constructors) {
                    val parameterTypes = constructor.parameterTypes
                    if (parameterTypes.isEmpty() && args.isEmpty()) {
                        request = MissionEventRequest::class.java.newInstance()
                        break
                    }
                    if (parameterTypes.size != args.size) {
                        continue
                    }
                    // A constructor is taken only if o_2.a returns true at every parameter
                    // position, and the first such constructor wins.
                    val matches = parameterTypes.indices.all { index ->
                        o_2.a(args[index], parameterTypes[index], "paramArgType1", parameterTypes[index])
                    }
                    if (matches) {
                        request = MissionEventRequest::class.java
                            .getConstructor(*parameterTypes)
                            .newInstance(*args)
                        break
                    }
                }
                // This is thrown before anything is enqueued, so neither callback runs and the
                // continuation is never resumed.
                if (request == null) {
                    throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
                }
                // Convertible requests are told their concrete class before being scheduled.
                if (request is Convertible) {
                    request.klass(MissionEventRequest::class.java)
                }
                if (request.isSingleton()) {
                    ApiCall.InstancePool.cache("", request)
                }
            }
            request.requestSchedule(RequestExecutor.executor)
                .enqueue(MemberAndMissionResponseHandler(success), ErrorResponseHandler(failed), true)
        }

    /**
     * It implements the success function type directly, so it can be wrapped by
     * MemberAndMissionResponseHandler and resume with ApiSuccess.
     */
    class MissionEventSuccessCallback(
        private val continuation: Continuation<ApiResult<MissionEventResponse>>
    ) : (Response<MissionEventResponse>) -> Unit {
        override fun invoke(response: Response<MissionEventResponse>) = continuation.resume(ApiSuccess(response))
    }

    /**
     * The response may be null, so ApiFailed carries it beside the Error and callers must allow
     * for a failure without one.
     */
    class MissionEventErrorCallback(
        private val continuation: Continuation<ApiResult<MissionEventResponse>>
    ) : (Response<MissionEventResponse>?, Error) -> Unit {
        override fun invoke(response: Response<MissionEventResponse>?, error: Error) = continuation.resume(ApiFailed(response, error))
    }

}
