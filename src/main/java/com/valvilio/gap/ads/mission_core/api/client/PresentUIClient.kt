/*
 * Builds or reuses a PresentUIRequest from a RewardRequestInfo and an action code, enqueues it,
 * and forwards the result to optional callbacks. A cached instance is looked up in
 * ApiCall.InstancePool by class name. Otherwise reflection constructs one, and it is cached only
 * when isSingleton is true. The call gets RewardApiClient.singleThreadExecutor through
 * requestSchedule and is then enqueued.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.PresentUIRequest

class PresentUIClient {
    companion object {
        fun get(requestInfo: RewardRequestInfo, actionCode: String, onSuccess: ((Response<PresentUIResponse>) -> Unit)? = null, onError: ((Response<PresentUIResponse>?, Error) -> Unit)? = null) {
            // Matching is positional. A constructor declared (RewardRequestInfo, String) matches,
            // while one declared (String, RewardRequestInfo) fails at index 0.
            val args = arrayOf<Any>(
                requestInfo,
                actionCode
            )
            val constructors = PresentUIRequest::class.java.constructors
            val tag = ""
            val key = if (tag.isEmpty()) PresentUIRequest::class.java.name else tag + PresentUIRequest::class.java.name
            // Reuse a cached singleton request, otherwise build one from the constructor matching the arguments
            var call: ApiCall? = ApiCall.InstancePool.apiCache[key] as? PresentUIRequest
            // A cache hit is used as it is, so requestInfo and actionCode only reach a request
            // when one is constructed below.
            if (call == null) {
                for (constructor in constructors) {
                    val ps = constructor.parameterTypes
                    if (ps.isEmpty() && args.isEmpty()) {
                        call = PresentUIRequest::class.java.newInstance()
                        break
                    }
                    // With two arguments, only two-parameter constructors reach the type check,
                    // and the empty-constructor branch above can't fire.
                    if (ps.size != args.size) continue
                    var matched = true
                    for (i in ps.indices) {
                        val paramArgType1 = ps[i]
                        matched = paramArgType1.isAssignableFrom(args[i].javaClass)
                        if (!matched) break
                    }
                    if (!matched) continue
                    call = PresentUIRequest::class.java.getConstructor(*ps).newInstance(*args)
                    break
                }
                // No public constructor accepted both arguments, so the exception leaves get
                // before anything is enqueued.
                if (call == null) {
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                if (call is Convertible) {
                    call.klass(PresentUIRequest::class.java)
                }
                // Only singleton requests are stored, so non-singleton ones are rebuilt on every
                // call.
                if (call.isSingleton) {
                    ApiCall.InstancePool.cache("", call)
                }
            }
            // The safe calls turn absent callbacks into no-op lambdas.
            call
                .requestSchedule(
                    RewardApiClient.singleThreadExecutor
                )
                .enqueue({ onSuccess?.invoke(it) },
                    { response, error -> onError?.invoke(response, error) }, true)
        }
    }
}
