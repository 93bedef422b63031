/*
 * Builds or reuses an AdLayoutRequest for an AdRequestInfo, enqueues it, and hands the result,
 * typed as Response<AdLayoutResponse?>, to optional callbacks. get consults ApiCall.InstancePool
 * under a key based on the request class name. Only when nothing is pooled does it choose a
 * matching public constructor by reflection, instantiate it, and store it if isSingleton is true.
 * Scheduling always goes through RewardApiClient.singleThreadExecutor.
 */
package com.valvilio.gap.ads.mission_core.api.client.global.ads

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.global.ads.AdLayoutResponse
import com.valvilio.gap.ads.mission_core.api.model.global.ads.AdRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.global.ads.AdLayoutRequest

/**
 * API client for the Ads Layout request
 */
class AdLayoutClient {

    companion object {
        /**
         * Enqueues an AdLayout API call with the given request info and optional success/error callbacks.
         */
        @Suppress("UNCHECKED_CAST")
        fun get(
            requestInfo: AdRequestInfo,
            onSuccess: ((Response<AdLayoutResponse?>) -> Unit)? = null,
            onError: ((Response<AdLayoutResponse?>?, Error) -> Unit)? = null
        ) {
            val tag = ""
            val args = arrayOf<Any>(requestInfo)
            val constructors = AdLayoutRequest::class.java.constructors
            val key = if (tag.isEmpty()) AdLayoutRequest::class.java.name
                else tag + AdLayoutRequest::class.java.name
            // Reuse a cached instance of the request when one exists
            var call: AdLayoutRequest? = ApiCall.InstancePool.apiCache[key] as? AdLayoutRequest
            // requestInfo affects only a newly built request; a pooled instance is enqueued
            // unchanged.
            if (call == null) {
                for (constructor in constructors) {
                    val paramTypes = constructor.parameterTypes
                    if (paramTypes.isEmpty() && args.isEmpty()) {
                        call = AdLayoutRequest::class.java.newInstance()
                        break
                    }
                    // Constructors whose parameter count differs from the one argument are
                    // skipped.
                    if (paramTypes.size != args.size) continue
                    // Each argument must be an instance of the (boxed) parameter type
                    val matches = paramTypes.indices.all { index ->
                        paramTypes[index].kotlin.javaObjectType.isInstance(args[index])
                    }
                    if (!matches) continue
                    // Example: a constructor declared with an AdRequestInfo parameter (or a
                    // supertype of it) passes the isInstance check, while one taking another type
                    // is skipped. Construction uses the first passing constructor in
                    // getConstructors order.
                    call = AdLayoutRequest::class.java.getConstructor(*paramTypes).newInstance(*args)
                    break
                }
                if (call == null) {
                    // Raised to the caller before any enqueue when no public constructor fits the
                    // argument.
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                // Convertible requests get the request class before they are pooled or enqueued.
                if (call is Convertible) {
                    call.klass(AdLayoutRequest::class.java)
                }
                // Only requests that report isSingleton are pooled; all others are recreated on
                // every call.
                if (call.isSingleton()) {
                    ApiCall.InstancePool.cache(tag, call)
                }
            }
            // Responses are cast to the AdLayoutResponse type. A null callback ignores that
            // outcome, and the error callback may get a null response along with the Error.
            call.requestSchedule(RewardApiClient.singleThreadExecutor).enqueue(
                { response -> onSuccess?.invoke(response as Response<AdLayoutResponse?>) },
                { response, e -> onError?.invoke(response as Response<AdLayoutResponse?>?, e) },
                true
            )
        }
    }
}
