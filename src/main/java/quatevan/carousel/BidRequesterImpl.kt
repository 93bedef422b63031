/*
 * Sends bid requests for a single ad spot or a batch of spots. Each call obtains an AdJsonRequest
 * and sets an AdRequestBody built by the matching create overload. It then schedules the request
 * on the executor from ThreadUtil, enqueues it and forwards the outcome to the optional callbacks.
 * obtainRequest reuses a pooled request stored under the class name, and otherwise builds one
 * reflectively.
 */
package quatevan.carousel

import android.os.Bundle
import com.valvilio.android.ads.core.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.util.isEqualType
import com.valvilio.android.ads.runa.AdSpotData
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.BidResponse

class BidRequesterImpl : BidRequester {
    override fun requestBid(adSpotData: AdSpotData, uuid: String,
                            success: ((response:Response<BidResponse>)->Unit)?,
                            failure: ((response:Response<BidResponse>?, error:Error)->Unit)?) {
        // Either callback may be null; the wrapping lambdas use ?.invoke, so a missing one makes
        // that outcome a no-op.
        obtainRequest()
                .setRequest(AdRequestBody.create(adSpotData))
                .requestSchedule(ThreadUtil.instance.getExecutor())
                .enqueue({ success?.invoke(it) },
                        { response, error -> failure?.invoke(response, error) }, true)
    }

    override fun requestBidBatch(adSpotDataList: Array<AdSpotData>, uuid: String, extras: Bundle?,
                                 success: ((response: Response<BidResponse>) -> Unit)?,
                                 failure: ((response: Response<BidResponse>?, error: Error) -> Unit)?) {
        // An empty array makes AdRequestBody.create throw IllegalArgumentException here, before
        // anything is enqueued.
        obtainRequest()
                .setRequest(AdRequestBody.create(adSpotDataList, extras))
                .requestSchedule(ThreadUtil.instance.getExecutor())
                .enqueue({ success?.invoke(it) },
                        { response, error -> failure?.invoke(response, error) }, true)
    }

    /*
     * Takes the pooled request instance, or creates one through a constructor matching the (empty) arguments.
     */
    private fun obtainRequest(): AdJsonRequest {
        // args is always empty, so any constructor with parameters fails the size check and only a
        // public no-argument constructor can be chosen.
        val args = arrayOf<Any>()
        val requestClass = AdJsonRequest::class.java
        val constructors = requestClass.constructors
        // as? treats a pooled entry of another type as absent, so a new request is built.
        var call: ApiCall? = ApiCall.InstancePool.apiCache[requestClass.name] as? AdJsonRequest
        if (call == null) {
            for (constructor in constructors) {
                val parameterTypes = constructor.parameterTypes
                val created: Any
                if (parameterTypes.isNotEmpty() || args.isNotEmpty()) {
                    if (parameterTypes.size != args.size) continue
                    var matches = true
                    for (index in parameterTypes.indices) {
                        matches = parameterTypes[index].isEqualType(args[index].javaClass)
                        if (!matches) break
                    }
                    if (!matches) continue
                    created = requestClass.getConstructor(*parameterTypes).newInstance(*args)
                } else {
                    created = requestClass.newInstance()
                }
                call = created as ApiCall
                break
            }
            // call is still null only when no constructor matched.
            if (call == null) {
                throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
            }
            // A Convertible request is given the class it was created from before it is used.
            if (call is Convertible) {
                call.klass(requestClass)
            }
            // Only requests reporting isSingleton are put into the instance pool.
            if (call.isSingleton) {
                ApiCall.InstancePool.cache("", call)
            }
        }
        return call as AdJsonRequest
    }

}
