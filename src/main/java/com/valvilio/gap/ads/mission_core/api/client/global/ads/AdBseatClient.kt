/*
 * Builds or reuses an AdBseatRequest for a URL and enqueues it, passing results typed as
 * Response<AdBadvResponse?> to optional callbacks. get checks ApiCall.InstancePool first. On a
 * miss it searches the public constructors for one that takes the single String argument and pools
 * the result when it is a singleton. It then schedules the request on
 * RewardApiClient.singleThreadExecutor.
 */
package com.valvilio.gap.ads.mission_core.api.client.global.ads

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.global.ads.AdBadvResponse
import com.valvilio.gap.ads.mission_core.api.request.global.ads.AdBseatRequest

/**
 * API client for the Ads Bseat request
 */
class AdBseatClient {

    companion object {
        /**
         * Enqueues a Bseat API call with the given URL and optional success/error callbacks.
         */
        @Suppress("UNCHECKED_CAST")
        fun get(
            url: String,
            onSuccess: ((Response<AdBadvResponse?>) -> Unit)? = null,
            onError: ((Response<AdBadvResponse?>?, Error) -> Unit)? = null
        ) {
            val tag = ""
            val args = arrayOf<Any>(url)
            val constructors = AdBseatRequest::class.java.constructors
            val key = if (tag.isEmpty()) AdBseatRequest::class.java.name
                else tag + AdBseatRequest::class.java.name
            // Reuse a cached instance of the request when one exists
            var call: AdBseatRequest? = ApiCall.InstancePool.apiCache[key] as? AdBseatRequest
            // The url is consulted only when nothing is pooled; a pooled request is enqueued
            // without it.
            if (call == null) {
                for (constructor in constructors) {
                    val paramTypes = constructor.parameterTypes
                    if (paramTypes.isEmpty() && args.isEmpty()) {
                        call = AdBseatRequest::class.java.newInstance()
                        break
                    }
                    // Since args holds only the url, only one-parameter constructors are tried.
                    if (paramTypes.size != args.size) continue
                    // Each argument must be an instance of the (boxed) parameter type
                    val matches = paramTypes.indices.all { index ->
                        paramTypes[index].kotlin.javaObjectType.isInstance(args[index])
                    }
                    if (!matches) continue
                    // Example: a constructor taking String matches because String.isInstance(url)
                    // is true, while one taking any unrelated single type is skipped. The first
                    // match in getConstructors order wins.
                    call = AdBseatRequest::class.java.getConstructor(*paramTypes).newInstance(*args)
                    break
                }
                if (call == null) {
                    // Thrown synchronously to the caller when no public one-parameter constructor
                    // accepts a String.
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                // Convertible requests are handed the request class before pooling and scheduling.
                if (call is Convertible) {
                    call.klass(AdBseatRequest::class.java)
                }
                // Requests that are not singletons stay out of the pool and are constructed again
                // on each call.
                if (call.isSingleton()) {
                    ApiCall.InstancePool.cache(tag, call)
                }
            }
            // Either callback may be null, which leaves that outcome unhandled; the error callback
            // can receive a null response together with the Error.
            call.requestSchedule(RewardApiClient.singleThreadExecutor).enqueue(
                { response -> onSuccess?.invoke(response as Response<AdBadvResponse?>) },
                { response, e -> onError?.invoke(response as Response<AdBadvResponse?>?, e) },
                true
            )
        }
    }
}
