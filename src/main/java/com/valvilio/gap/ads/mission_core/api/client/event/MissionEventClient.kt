/*
 * Sends a mission event request for a RewardRequestInfo and passes the outcome to optional
 * callbacks. get first looks for a MissionEventRequest in ApiCall.InstancePool. On a miss it
 * builds one by reflection from the arguments, configures it when it is Convertible and pools it
 * when it reports being a singleton. It then enqueues the request on the executor held by
 * RewardApiClient.
 */
package com.valvilio.gap.ads.mission_core.api.client.event

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.event.MissionEventResponse
import com.valvilio.gap.ads.mission_core.api.request.event.MissionEventRequest

internal class MissionEventClient {

    companion object {
        fun get(
            requestInfo: RewardRequestInfo,
            onSuccess: ((Response<MissionEventResponse>) -> Unit)? = null,
            onError: ((Response<MissionEventResponse>?, Error) -> Unit)? = null
        ) {
            // Arguments in the order a request constructor must declare them; each is matched by
            // position against that constructor's parameter types.
            val args = arrayOf<Any>(requestInfo)
            val key = ""
            // The lookup key is the request class name, prefixed with key only when key is
            // non-empty.
            val cacheKey = if (key.isEmpty()) MissionEventRequest::class.java.name
            else key + MissionEventRequest::class.java.name
            // The safe cast gives null when the pool has nothing under this key or holds an object
            // of another type, and that leads to construction. On a hit, args are not passed on
            // and the pooled instance is used as it was built.
            var call = ApiCall.InstancePool.apiCache[cacheKey] as? MissionEventRequest
            if (call == null) {
                // Pick the first public constructor whose parameter types accept the arguments
                for (constructor in MissionEventRequest::class.java.constructors) {
                    val paramTypes = constructor.parameterTypes
                    if (paramTypes.isEmpty() && args.isEmpty()) {
                        call = MissionEventRequest::class.java.newInstance()
                        break
                    }
                    if (paramTypes.size != args.size) continue
                    var matches = true
                    for (index in paramTypes.indices) {
                        // A parameter accepts an argument when the argument is an instance of the
                        // parameter's class. The first mismatch ends the check for this
                        // constructor.
                        matches = paramTypes[index].kotlin.isInstance(args[index])
                        if (!matches) break
                    }
                    if (!matches) continue
                    call = MissionEventRequest::class.java.getConstructor(*paramTypes).newInstance(*args)
                    break
                }
                // Reached when no public constructor matches both the argument count and the
                // types. The exception is thrown before anything is pooled.
                if (call == null) {
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                // Done before pooling, so a stored instance is already configured.
                if (call is Convertible) {
                    call.klass(MissionEventRequest::class.java)
                }
                // Only requests that report being singletons are pooled; any other request is
                // rebuilt on every get.
                if (call.isSingleton()) {
                    ApiCall.InstancePool.cache(key, call)
                }
            }
            call.requestSchedule(RewardApiClient.singleThreadExecutor)
                .enqueue({
                    // Both callbacks are optional; when they are null, the outcome is dropped.
                    onSuccess?.invoke(it)
                }, { response, error ->
                    onError?.invoke(response, error)
                }, true)
        }
    }
}
