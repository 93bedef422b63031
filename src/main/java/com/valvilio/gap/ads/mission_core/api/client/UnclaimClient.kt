/*
 * Builds or reuses an UnclaimRequest for a RewardRequestInfo, enqueues it, and logs the outcome
 * through RewardDebugLog before calling the optional callbacks. The request comes from
 * ApiCall.InstancePool, keyed by class name. Otherwise it is created by reflection from a public
 * constructor that accepts the argument, and it is cached when isSingleton is set. It is scheduled
 * with RewardApiClient.singleThreadExecutor before enqueue.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.UnclaimedResponse
import com.valvilio.gap.ads.mission_core.api.request.UnclaimRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

class UnclaimClient {
    companion object {
        fun get(requestInfo: RewardRequestInfo, onSuccess: ((Response<UnclaimedResponse>) -> Unit)? = null, onError: ((Response<UnclaimedResponse>?, Error) -> Unit)? = null) {
            val args = arrayOf<Any>(requestInfo)
            val constructors = UnclaimRequest::class.java.constructors
            val tag = ""
            // tag is empty, so the key reduces to UnclaimRequest's fully qualified class name.
            val key = if (tag.isEmpty()) UnclaimRequest::class.java.name else tag + UnclaimRequest::class.java.name
            // Reuse a cached singleton request, otherwise build one from the constructor matching the arguments
            var call: ApiCall? = ApiCall.InstancePool.apiCache[key] as? UnclaimRequest
            // A cached request is reused without requestInfo being applied, and only a newly
            // constructed one receives it.
            if (call == null) {
                for (constructor in constructors) {
                    val ps = constructor.parameterTypes
                    if (ps.isEmpty() && args.isEmpty()) {
                        call = UnclaimRequest::class.java.newInstance()
                        break
                    }
                    // With one argument, constructors of any other arity are skipped before any
                    // types are compared.
                    if (ps.size != args.size) continue
                    var matched = true
                    for (i in ps.indices) {
                        val paramArgType1 = ps[i]
                        // This uses the argument's runtime class, so a constructor typed with a
                        // supertype of RewardRequestInfo also qualifies.
                        matched = paramArgType1.isAssignableFrom(args[i].javaClass)
                        if (!matched) break
                    }
                    if (!matched) continue
                    call = UnclaimRequest::class.java.getConstructor(*ps).newInstance(*args)
                    break
                }
                if (call == null) {
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                // This runs before the singleton check, so any instance placed in the cache has
                // already received klass.
                if (call is Convertible) {
                    call.klass(UnclaimRequest::class.java)
                }
                if (call.isSingleton) {
                    ApiCall.InstancePool.cache("", call)
                }
            }
            // Success is logged at debug level and failure at warn level with the Error, each
            // before the caller's callback runs. When a callback is null, only the log line
            // happens.
            call
                .requestSchedule(RewardApiClient.singleThreadExecutor)
                .enqueue({ RewardDebugLog.d("UnclaimClient", "Success"); onSuccess?.invoke(it) },
                    { response, error -> RewardDebugLog.w("UnclaimClient", "Error", error); onError?.invoke(response, error) }, true)
        }
    }
}
