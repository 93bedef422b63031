/*
 * Turns two callback-based point requests into suspending calls that return an ApiResponse. Each
 * public method switches to the injected dispatcher and packs its parameters into a
 * RewardRequestInfo. It then gets a request object from obtainApiCall, schedules it on
 * ApiConfig.scheduler, and enqueues success and error callbacks that resume the suspended
 * coroutine with ApiSuccess or ApiFailure. obtainApiCall first looks up the instance pool by
 * request class name, and otherwise picks a public constructor by reflection whose parameters
 * accept the arguments in order.
 */
package com.valvilio.gap.ads.mission_core.service.impl.global

import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiResponse
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.ApiConfig
import com.valvilio.gap.ads.mission_core.api.client.global.ExchangePointsErrorCallback
import com.valvilio.gap.ads.mission_core.api.client.global.ExchangePointsSuccessCallback
import com.valvilio.gap.ads.mission_core.api.client.global.ExchangeablePointsErrorCallback
import com.valvilio.gap.ads.mission_core.api.client.global.ExchangeablePointsSuccessCallback
import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangePointsResponse
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangeablePointResponse
import com.valvilio.gap.ads.mission_core.api.request.global.ExchangeablePointRequest
import com.valvilio.gap.ads.mission_core.api.request.global.ExchangePointsRequest
import com.valvilio.gap.ads.mission_core.service.global.GlobalPointService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Defaults to Dispatchers.Default; the request is built and enqueued on this dispatcher, and the
 * caller resumes on it after a callback fires.
 */
class GlobalPointServiceV3(private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default) :
    GlobalPointService {


    override suspend fun getExchangeablePoints(
        url: String,
        token: String,
        appCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
    ): ApiResponse<ExchangeablePointResponse> {
        return withContext(defaultDispatcher) {
            // Suspends until a callback calls resume; a second resume from the same request would
            // throw IllegalStateException, and if no callback fires the call never returns.
            suspendCoroutine { coroutine ->
                obtainApiCall<ExchangeablePointRequest>(
                    RewardRequestInfo(
                        url,
                        token,
                        appCode,
                        version,
                        devicetype,
                        adid,
                        acceptLanguage,
                        appname
                    )
                )
                    .requestSchedule(ApiConfig.scheduler)
                    .enqueue(
                        ExchangeablePointsSuccessCallback {
                            // it is the response delivered to the success callback, handed back
                            // unchanged inside ApiSuccess.
                            coroutine.resume(ApiSuccess(it))
                        },
                        ExchangeablePointsErrorCallback { response, error ->
                            coroutine.resume(ApiFailure(response, error))
                        },
                        true
                    )
            }
        }
    }

    override suspend fun postExchangePoints(
        url: String,
        token: String,
        appCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        point: Int,
        dst: String,
    ): ApiResponse<ExchangePointsResponse> {
        // The three arguments RewardRequestInfo, point and dst are matched by position, so
        // ExchangePointsRequest needs a public constructor taking exactly those types in that
        // order.
        return withContext(defaultDispatcher) {
            suspendCoroutine { coroutine ->
                obtainApiCall<ExchangePointsRequest>(
                    RewardRequestInfo(
                        url, token, appCode, version, devicetype, adid, acceptLanguage, appname
                    ), point, dst
                )
                    .requestSchedule(ApiConfig.scheduler)
                    .enqueue(
                        ExchangePointsSuccessCallback {
                            coroutine.resume(ApiSuccess(it))
                        },
                        ExchangePointsErrorCallback { response, error ->
                            coroutine.resume(ApiFailure(response, error))
                        },
                        true
                    )
            }
        }
    }
}

// Reuses a pooled request when one is cached, otherwise builds one through the
// constructor whose parameter types accept the given arguments.
private inline fun <reified T : ApiCall> obtainApiCall(vararg args: Any): ApiCall {
    // Class.constructors yields only public constructors, so non-public ones are never candidates.
    val constructors = T::class.java.constructors
    val cached = ApiCall.InstancePool.apiCache[T::class.java.name]
    // A pooled entry of another type is ignored and a new instance is built instead.
    var call: ApiCall? = if (cached != null && cached is T) cached else null
    if (call == null) {
        for (constructor in constructors) {
            val parameterTypes = constructor.parameterTypes
            // A no-argument constructor is taken only when no arguments were passed; both callers
            // pass arguments, so they go through the typed match below.
            if (parameterTypes.isEmpty() && args.isEmpty()) {
                call = T::class.java.newInstance()
                break
            }
            // For example, postExchangePoints passes three arguments, so only three-parameter
            // constructors are checked.
            if (parameterTypes.size != args.size) continue
            var matches = true
            for (index in parameterTypes.indices) {
                // A null argument never matches, because isInstance is false for null.
                matches = parameterTypes[index].kotlin.isInstance(args[index])
                if (!matches) break
            }
            if (!matches) continue
            // Re-fetches the matching constructor by its parameter types and invokes it with the
            // same arguments in the same order.
            call = T::class.java.getConstructor(*parameterTypes).newInstance(*args) as ApiCall
            break
        }
        if (call == null) {
            // This is thrown inside the suspendCoroutine block, so it leaves the suspend function
            // as an exception rather than as an ApiFailure.
            throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
        }
        if (call is Convertible) {
            // Only freshly built calls receive T's Class here; an instance taken from the pool
            // skips this step.
            call.klass(T::class.java)
        }
        // Only calls that report isSingleton are given to the pool; the rest are discarded after
        // use.
        if (call.isSingleton()) {
            ApiCall.InstancePool.cache("", call)
        }
    }
    // Non-null at this point: it is either a pooled T or a newly constructed one, because
    // otherwise the exception above was thrown.
    return call
}
