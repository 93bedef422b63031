/*
 * Builds or reuses a GlobalPointHistoryRequest for a request info and tenant id, enqueues it, and
 * passes the outcome to optional callbacks. The companion get first looks in ApiCall.InstancePool
 * under a key made from the tag and the request class name. Only on a miss does it pick a public
 * constructor by reflection, create the request, and pool it if it reports itself as a singleton.
 * The request is then scheduled on RewardApiClient.singleThreadExecutor, and its responses are
 * cast to Response<PointHistoryResponse?> before reaching the callbacks.
 */
package com.valvilio.gap.ads.mission_core.api.client.global

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.global.GlobalPointHistoryRequest

/**
 * API client for the GlobalPointHistory request.
 */
class GlobalPointHistoryClient {

    companion object {
        /**
         * Enqueues a GlobalPointHistory API call and provides callbacks for success and error cases.
         */
        @Suppress("UNCHECKED_CAST")
        fun get(
            requestInfo: RewardRequestInfo,
            tenantId: Int,
            onSuccess: ((Response<PointHistoryResponse?>) -> Unit)? = null,
            onError: ((Response<PointHistoryResponse?>?, Error) -> Unit)? = null
        ) {
            val tag = ""
            val args = arrayOf<Any>(requestInfo, tenantId)
            val constructors = GlobalPointHistoryRequest::class.java.constructors
            // The key is the request class name, with tag put in front of it only when tag is
            // non-empty.
            val key = if (tag.isEmpty()) GlobalPointHistoryRequest::class.java.name
                else tag + GlobalPointHistoryRequest::class.java.name
            // Reuse a cached instance of the request when one exists
            var call: GlobalPointHistoryRequest? = ApiCall.InstancePool.apiCache[key] as? GlobalPointHistoryRequest
            // requestInfo and tenantId are used only on a cache miss; a pooled instance is
            // enqueued as it stands.
            if (call == null) {
                for (constructor in constructors) {
                    val paramTypes = constructor.parameterTypes
                    if (paramTypes.isEmpty() && args.isEmpty()) {
                        call = GlobalPointHistoryRequest::class.java.newInstance()
                        break
                    }
                    // Only constructors with exactly two parameters can take the two arguments.
                    if (paramTypes.size != args.size) continue
                    // Each argument must be an instance of the (boxed) parameter type
                    val matches = paramTypes.indices.all { index ->
                        paramTypes[index].kotlin.javaObjectType.isInstance(args[index])
                    }
                    if (!matches) continue
                    // Example: tenantId is held in args as java.lang.Integer, and an int parameter
                    // maps to Integer through javaObjectType, so a (RewardRequestInfo, int)
                    // constructor matches. The first match in getConstructors order is the one
                    // used.
                    call = GlobalPointHistoryRequest::class.java.getConstructor(*paramTypes).newInstance(*args)
                    break
                }
                if (call == null) {
                    // Thrown to the caller before anything is enqueued when no public constructor
                    // accepts the arguments.
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                // Convertible requests receive the request class before they are pooled or
                // scheduled.
                if (call is Convertible) {
                    call.klass(GlobalPointHistoryRequest::class.java)
                }
                // Requests that are not singletons are never pooled, so they are rebuilt by
                // reflection on every call.
                if (call.isSingleton()) {
                    ApiCall.InstancePool.cache(tag, call)
                }
            }
            // A null onSuccess or onError drops that outcome, and the error path may pass a null
            // response alongside the Error.
            call.requestSchedule(RewardApiClient.singleThreadExecutor).enqueue(
                { response -> onSuccess?.invoke(response as Response<PointHistoryResponse?>) },
                { response, e -> onError?.invoke(response as Response<PointHistoryResponse?>?, e) },
                true
            )
        }
    }
}
