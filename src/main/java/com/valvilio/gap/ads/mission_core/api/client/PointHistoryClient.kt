/*
 * Builds or reuses a PointHistoryRequest for a RewardRequestInfo and enqueues it, passing the
 * outcome to optional callbacks. The request is looked up in ApiCall.InstancePool by class name.
 * On a miss, reflection picks a public constructor that accepts the arguments, and the new call is
 * cached only if it reports isSingleton. The call then goes through requestSchedule with
 * RewardApiClient.singleThreadExecutor before enqueue.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.PointHistoryRequest

class PointHistoryClient {
    companion object {
        fun get(requestInfo: RewardRequestInfo, onSuccess: ((Response<PointHistoryResponse>) -> Unit)? = null, onError: ((Response<PointHistoryResponse>?, Error) -> Unit)? = null) {
            // Matching compares args[i] with constructor parameter i, so this order must follow
            // the constructor's parameter list.
            val args = arrayOf<Any>(
                requestInfo
            )
            val constructors = PointHistoryRequest::class.java.constructors
            val tag = ""
            // With tag empty, the key is just the fully qualified PointHistoryRequest class name.
            val key = if (tag.isEmpty()) PointHistoryRequest::class.java.name else tag + PointHistoryRequest::class.java.name
            // Reuse a cached singleton request, otherwise build one from the constructor matching the arguments
            var call: ApiCall? = ApiCall.InstancePool.apiCache[key] as? PointHistoryRequest
            if (call == null) {
                for (constructor in constructors) {
                    val ps = constructor.parameterTypes
                    if (ps.isEmpty() && args.isEmpty()) {
                        call = PointHistoryRequest::class.java.newInstance()
                        break
                    }
                    // args holds one value, so the zero-argument branch above never fires and
                    // constructors of any other arity are skipped here.
                    if (ps.size != args.size) continue
                    var matched = true
                    for (i in ps.indices) {
                        val paramArgType1 = ps[i]
                        // A parameter declared as a supertype of the argument's runtime class also
                        // matches.
                        matched = paramArgType1.isAssignableFrom(args[i].javaClass)
                        if (!matched) break
                    }
                    if (!matched) continue
                    call = PointHistoryRequest::class.java.getConstructor(*ps).newInstance(*args)
                    break
                }
                if (call == null) {
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                if (call is Convertible) {
                    call.klass(PointHistoryRequest::class.java)
                }
                // A cached instance skips this whole block, so requestInfo only reaches a request
                // when a new one is constructed.
                if (call.isSingleton) {
                    ApiCall.InstancePool.cache("", call)
                }
            }
            // Null callbacks become no-ops, and onError may receive a null response together with
            // the Error.
            call
                .requestSchedule(
                    RewardApiClient.singleThreadExecutor
                )
                .enqueue({ onSuccess?.invoke(it) },
                    { response, error -> onError?.invoke(response, error) }, true)
        }
    }
}
