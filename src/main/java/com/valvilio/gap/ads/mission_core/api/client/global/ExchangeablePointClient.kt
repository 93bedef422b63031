/*
 * Asks how many points can be exchanged for a RewardRequestInfo and passes the answer to optional
 * callbacks. get takes an ExchangeablePointRequest from ApiCall.InstancePool when present, or else
 * constructs one reflectively from the single argument. A newly built request is configured if
 * Convertible and pooled if it is a singleton. It is then scheduled on RewardApiClient's shared
 * executor and enqueued.
 */
package com.valvilio.gap.ads.mission_core.api.client.global

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangeablePointResponse
import com.valvilio.gap.ads.mission_core.api.request.global.ExchangeablePointRequest

internal class ExchangeablePointClient {
    companion object {
        fun get(
            requestInfo: RewardRequestInfo,
            onSuccess: ((Response<ExchangeablePointResponse>) -> Unit)? = null,
            onError: ((Response<ExchangeablePointResponse>?, Error) -> Unit)? = null
        ) {
            // The only constructor argument. A constructor is picked only if it takes exactly one
            // parameter whose class this value is an instance of.
            val args = arrayOf<Any>(requestInfo)
            val key = ""
            // When key is non-empty it prefixes the class name; otherwise the class name alone is
            // the key.
            val cacheKey = if (key.isEmpty()) ExchangeablePointRequest::class.java.name
            else key + ExchangeablePointRequest::class.java.name
            // A missing entry, or an entry of another type, gives null here and triggers
            // construction. A pooled request is reused as it was built, so this call's requestInfo
            // is not given to it.
            var call = ApiCall.InstancePool.apiCache[cacheKey] as? ExchangeablePointRequest
            if (call == null) {
                // Pick the first public constructor whose parameter types accept the arguments
                for (constructor in ExchangeablePointRequest::class.java.constructors) {
                    val paramTypes = constructor.parameterTypes
                    if (paramTypes.isEmpty() && args.isEmpty()) {
                        call = ExchangeablePointRequest::class.java.newInstance()
                        break
                    }
                    // Constructors whose arity differs from the argument count cannot match and
                    // are skipped.
                    if (paramTypes.size != args.size) continue
                    var matches = true
                    for (index in paramTypes.indices) {
                        // Positional type check; a failure moves on to the next constructor.
                        matches = paramTypes[index].kotlin.isInstance(args[index])
                        if (!matches) break
                    }
                    if (!matches) continue
                    // Constructed through the matched signature with the same arguments spread in.
                    call = ExchangeablePointRequest::class.java.getConstructor(*paramTypes).newInstance(*args)
                    break
                }
                if (call == null) {
                    // Thrown when none of the public constructors accept the arguments; nothing is
                    // pooled in that case.
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                if (call is Convertible) {
                    // Configured before the pooling step, so reused instances carry this setting.
                    call.klass(ExchangeablePointRequest::class.java)
                }
                if (call.isSingleton()) {
                    // Pooling depends on the request's own isSingleton answer.
                    ApiCall.InstancePool.cache(key, call)
                }
            }
            call.requestSchedule(RewardApiClient.singleThreadExecutor)
                .enqueue({
                    // The callbacks are invoked only if they were supplied.
                    onSuccess?.invoke(it)
                }, { response, error ->
                    onError?.invoke(response, error)
                }, true)
        }
    }
}
