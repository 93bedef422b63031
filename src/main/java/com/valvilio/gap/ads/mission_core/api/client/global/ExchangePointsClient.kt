/*
 * Sends a request to exchange a number of points toward a destination string and passes the result
 * to optional callbacks. get reuses an ExchangePointsRequest from ApiCall.InstancePool when one is
 * found. Otherwise it builds one by reflection from the three arguments, configures it when it is
 * Convertible and pools it when it is a singleton. The request then runs on the executor that
 * RewardApiClient shares with the other clients here.
 */
package com.valvilio.gap.ads.mission_core.api.client.global

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangePointsResponse
import com.valvilio.gap.ads.mission_core.api.request.global.ExchangePointsRequest

internal class ExchangePointsClient {
    companion object {
        fun get(
            requestInfo: RewardRequestInfo,
            exchangePoints: Int,
            destination: String,
            onSuccess: ((Response<ExchangePointsResponse>) -> Unit)? = null,
            onError: ((Response<ExchangePointsResponse>?, Error) -> Unit)? = null
        ) {
            // Order matters: a constructor is chosen only if its parameters line up positionally
            // as RewardRequestInfo, Int, String. exchangePoints is boxed when it is stored in this
            // Any array.
            val args = arrayOf<Any>(requestInfo, exchangePoints, destination)
            val key = ""
            // The request class name is the lookup key, prefixed with key when key is non-empty.
            val cacheKey = if (key.isEmpty()) ExchangePointsRequest::class.java.name
            else key + ExchangePointsRequest::class.java.name
            // On a hit, the exchangePoints and destination given now are not passed to the
            // request; the pooled instance keeps whatever it was built with.
            var call = ApiCall.InstancePool.apiCache[cacheKey] as? ExchangePointsRequest
            if (call == null) {
                // Pick the first public constructor whose parameter types accept the arguments
                for (constructor in ExchangePointsRequest::class.java.constructors) {
                    val paramTypes = constructor.parameterTypes
                    if (paramTypes.isEmpty() && args.isEmpty()) {
                        call = ExchangePointsRequest::class.java.newInstance()
                        break
                    }
                    // Constructors with a different parameter count are skipped without checking
                    // types.
                    if (paramTypes.size != args.size) continue
                    var matches = true
                    for (index in paramTypes.indices) {
                        // Each argument must be an instance of the class of the parameter in the
                        // same position; checking stops at the first one that is not.
                        matches = paramTypes[index].kotlin.isInstance(args[index])
                        if (!matches) break
                    }
                    if (!matches) continue
                    // The first public constructor that fits wins, and the same arguments are
                    // spread into it.
                    call = ExchangePointsRequest::class.java.getConstructor(*paramTypes).newInstance(*args)
                    break
                }
                if (call == null) {
                    // Thrown when no constructor fits, so a wrong argument order or type fails
                    // here rather than at send time.
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                if (call is Convertible) {
                    call.klass(ExchangePointsRequest::class.java)
                }
                // Non-singleton requests are never pooled, so each get builds a fresh one.
                if (call.isSingleton()) {
                    ApiCall.InstancePool.cache(key, call)
                }
            }
            call.requestSchedule(RewardApiClient.singleThreadExecutor)
                .enqueue({
                    // With a null onSuccess or onError, that outcome is silently ignored.
                    onSuccess?.invoke(it)
                }, { response, error ->
                    onError?.invoke(response, error)
                }, true)
        }
    }

}
