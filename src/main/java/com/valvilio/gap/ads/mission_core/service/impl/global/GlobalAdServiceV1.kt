/*
 * Wraps three callback-based request calls as suspend functions that return ApiSuccess or
 * ApiFailure. Each method switches to the injected dispatcher and gets an ApiCall of a given
 * request class through newApiCall. It tags that call with ApiConfig.requestHistoryId via
 * requestSchedule, then enqueues it and suspends until one of the two callbacks resumes the
 * coroutine. newApiCall reuses an instance from ApiCall.InstancePool when one is stored under the
 * class name, and otherwise builds one by reflection, so the arguments each caller passes must fit
 * a public constructor of its request class.
 */
package com.valvilio.gap.ads.mission_core.service.impl.global

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.mission_ads.openrtb.response.MissionAdResponse
import com.valvilio.gap.ads.mission_core.api.ApiConfig
import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiResponse
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.model.global.ads.AdBadvResponse
import com.valvilio.gap.ads.mission_core.api.model.global.ads.AdLayoutResponse
import com.valvilio.gap.ads.mission_core.api.model.global.ads.AdRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.global.ads.AdBseatRequest
import com.valvilio.gap.ads.mission_core.api.request.global.ads.AdLayoutRequest
import com.valvilio.gap.ads.mission_core.api.request.global.ads.AdRequest
import com.valvilio.gap.ads.mission_core.helpers.ads.AdRequestHelper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.global.GlobalAdService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The dispatcher is a constructor parameter, so callers can replace Dispatchers.Default.
 */
internal class GlobalAdServiceV1(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : GlobalAdService {

    override suspend fun getAdBadv(
        url: String
    ): ApiResponse<AdBadvResponse> =
        withContext(defaultDispatcher) {
            // Failures reported through the second callback come back as ApiFailure carrying both
            // the response and the throwable rather than as exceptions; only the url is passed on,
            // so AdBseatRequest needs a one-parameter public constructor that accepts a String.
            suspendCoroutine { continuation ->
                newApiCall<AdBseatRequest>(url)
                    .requestSchedule(ApiConfig.requestHistoryId)
                    .enqueue(
                        { continuation.resume(ApiSuccess(it)) },
                        { response, throwable ->
                            continuation.resume(
                                ApiFailure(
                                    response,
                                    throwable
                                )
                            )
                        },
                        true
                    )
            }
        }

    override suspend fun getAdLayouts(
        url: String,
        appCode: String,
        layout: String
    ): ApiResponse<AdLayoutResponse> =
        withContext(defaultDispatcher) {
            // Same flow as getAdBadv, but the three strings are bundled into one AdRequestInfo, so
            // the matched constructor must take a single parameter that accepts an AdRequestInfo.
            suspendCoroutine { continuation ->
                newApiCall<AdLayoutRequest>(AdRequestInfo(url, appCode, layout))
                    .requestSchedule(ApiConfig.requestHistoryId)
                    .enqueue(
                        { continuation.resume(ApiSuccess(it)) },
                        { response, throwable ->
                            continuation.resume(
                                ApiFailure(
                                    response,
                                    throwable
                                )
                            )
                        },
                        true
                    )
            }
        }

    override suspend fun getAdResponse(
        w: Int,
        h: Int,
        url: String,
        appCode: String,
        layout: String
    ): ApiResponse<MissionAdResponse> =
        withContext(defaultDispatcher) {
            suspendCoroutine { continuation ->
                val adRequestInfo = AdRequestInfo(url, appCode, layout)
                // The bid request is built fresh on every call from the requested width and
                // height, and serialized before the call is created so the same payload object is
                // both logged and passed to the constructor.
                val payload = AdRequestHelper().createAdRequest(w, h).toJsonObject()
                RewardDebugLog.d("BidRequestClient", payload.toString())

                // With two arguments, only a two-parameter constructor accepting AdRequestInfo
                // then the payload, in that order, can match; a cached AdRequest instance is
                // reused as it is and these arguments are not applied to it.
                newApiCall<AdRequest>(adRequestInfo, payload)
                    .requestSchedule(ApiConfig.requestHistoryId)
                    .enqueue(
                        { continuation.resume(ApiSuccess(it)) },
                        { response, throwable ->
                            continuation.resume(
                                ApiFailure(
                                    response,
                                    throwable
                                )
                            )
                        },
                        true
                    )
            }
        }

    /**
     * Returns the cached call of type [T], or creates one through the first public constructor
     * whose parameter types accept [args]; new singleton calls are put into the pool.
     */
    private inline fun <reified T : Any> newApiCall(vararg args: Any): ApiCall {
        // The pool is keyed by the fully qualified class name of T, and the is T check drops an
        // entry of another type found under that key.
        val cached = ApiCall.InstancePool.apiCache[T::class.java.name]
        var call: ApiCall? = if (cached is T) cached as ApiCall else null
        if (call == null) {
            // Constructors are tried one by one, and the first whose parameter count equals
            // args.size and whose every parameter type accepts the argument at the same position
            // wins; for args ("u"), a (String) constructor matches while (String, String) fails
            // the count check.
            for (constructor in T::class.java.constructors) {
                val paramTypes = constructor.parameterTypes
                // A no-argument constructor matches only when no arguments were given.
                if (paramTypes.isEmpty() && args.isEmpty()) {
                    call = T::class.java.newInstance() as ApiCall
                    break
                }
                if (paramTypes.size != args.size) continue
                if (paramTypes.indices.all { paramTypes[it].kotlin.isInstance(args[it]) }) {
                    call = T::class.java.getConstructor(*paramTypes).newInstance(*args) as ApiCall
                    break
                }
            }
            // Reached when no constructor fits the argument count or types; the exception
            // propagates out of the calling suspend function.
            if (call == null) {
                throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
            }
            // Convertible calls receive T's Class through klass before they are returned.
            if (call is Convertible) {
                call.klass(T::class.java)
            }
            // Only calls whose isSingleton is true are handed to the pool; any other call is built
            // again by reflection on every request.
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        return call
    }
}
