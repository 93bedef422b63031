/*
 * Sends an ad bid request and reports the parsed MissionAdResponse through optional callbacks. get
 * logs the JSON body and takes an AdRequest ApiCall from ApiCall.InstancePool, or builds one by
 * reflection from the public constructor whose parameter types accept requestInfo and bidRequest
 * in order. It then schedules the call on RewardApiClient.singleThreadExecutor and enqueues it.
 * Success and error handlers log first and then forward to the caller's callbacks.
 */
package com.valvilio.gap.ads.mission_core.api.client.global.ads

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_ads.openrtb.response.MissionAdResponse
import com.valvilio.gap.ads.mission_core.api.RewardApiClient
import com.valvilio.gap.ads.mission_core.api.model.global.ads.AdRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.global.ads.AdRequest
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

import org.json.JSONObject

class BidRequestClient {
    companion object {
        private const val TAG = "BidRequestClient"

        /**
         * The result arrives only through the callbacks, and either callback may be null. If no
         * AdRequest constructor fits the two arguments, this throws IllegalArgumentException
         * before anything is scheduled.
         */
        fun get(requestInfo: AdRequestInfo, bidRequest: JSONObject,
                onSuccess: ((Response<MissionAdResponse>) -> Unit)? = null,
                onError: ((Response<MissionAdResponse>?, Error) -> Unit)? = null) {
            RewardDebugLog.d(TAG, bidRequest.toString())
            // The order here must match the constructor's parameter order, because matching
            // compares the two lists position by position.
            val args = arrayOf<Any>(requestInfo, bidRequest)
            val constructors = AdRequest::class.java.constructors
            // Reuse a cached AdRequest, otherwise build one through the constructor matching the arguments
            val cached = ApiCall.InstancePool.apiCache[AdRequest::class.java.name]
            // A pooled entry is reused only if it is actually an AdRequest; any other value under
            // that key leads to building a new call.
            var call: ApiCall? = if (cached is AdRequest) cached else null
            if (call == null) {
                for (constructor in constructors) {
                    val ps = constructor.parameterTypes
                    val instance: Any
                    if (ps.isEmpty() && args.isEmpty()) {
                        instance = AdRequest::class.java.newInstance()
                    } else {
                        if (ps.size != args.size) continue
                        var matched = true
                        for (index in ps.indices) {
                            // For example, a constructor taking (AdRequestInfo, JSONObject)
                            // matches, but one taking (JSONObject, AdRequestInfo) fails at index 0
                            // and is skipped.
                            matched = ps[index].isInstance(args[index])
                            if (!matched) break
                        }
                        if (!matched) continue
                        instance = AdRequest::class.java.getConstructor(*ps).newInstance(*args)
                    }
                    // The first matching constructor wins, and break ends the search.
                    call = instance as ApiCall
                    break
                }
                if (call == null) {
                    throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
                }
                if (call is Convertible) {
                    call.klass(AdRequest::class.java)
                }
                // Only calls that report themselves as singletons are added to the instance pool.
                if (call.isSingleton()) {
                    ApiCall.InstancePool.cache("", call)
                }
            }
            call.requestSchedule(RewardApiClient.singleThreadExecutor)
                    .enqueue({
                        RewardDebugLog.d(TAG, "Success")
                        onSuccess?.invoke(it)
                    },{ response, e ->
                        RewardDebugLog.w(TAG, "Error", e)
                        onError?.invoke(response, e)
                    }, true)
        }
    }
}
