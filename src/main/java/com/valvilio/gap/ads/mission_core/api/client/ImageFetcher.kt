/*
 * Fetches a bitmap for a URL. The request comes from the shared instance pool when one is stored
 * under the request class name; otherwise it is built by reflection from the URL, which also tags
 * a convertible request with its class and pools a singleton one. A kind 0 ClaimImageHandler sends
 * a non-null body to success and runs failure on a null body, and a request error also runs
 * failure.
 */
package com.valvilio.gap.ads.mission_core.api.client

import android.graphics.Bitmap
import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.mission_core.api.client.interfaces.ImageFetchApi
import com.valvilio.gap.ads.mission_core.api.request.MissionImageRequest

class ImageFetcher: ImageFetchApi {

    override fun downloadImage(
        url: String,
        failure: () -> Unit,
        success: (Bitmap?) -> Unit
        ) {
        // The URL is the only constructor argument, so only one-parameter constructors that accept
        // a String can match.
        val args = arrayOf<Any?>(url)
        // a request instance pooled under the class name is reused when present
        val cached = ApiCall.InstancePool.apiCache[MissionImageRequest::class.java.name] as? MissionImageRequest
        val request = cached ?: createRequest(args)
        request.enqueue(ClaimImageHandler(0, success, failure),
            { _, _ -> failure() },true)
    }

    /**
     * Builds a new request through the first public constructor whose parameter types accept [args].
     */
    private fun createRequest(args: Array<Any?>): MissionImageRequest {
        var request: MissionImageRequest? = null
        for (constructor in MissionImageRequest::class.java.constructors) {
            val parameterTypes = constructor.parameterTypes
            if (parameterTypes.isEmpty() && args.isEmpty()) {
                request = MissionImageRequest::class.java.newInstance()
                break
            }
            if (parameterTypes.size != args.size) {
                continue
            }
            var matches = true
            for (index in parameterTypes.indices) {
                matches = matchesParameterType(args[index], parameterTypes[index])
                if (!matches) {
                    break
                }
            }
            if (!matches) {
                continue
            }
            request = MissionImageRequest::class.java
                .getConstructor(*parameterTypes)
                .newInstance(*args)
            break
        }
        // When no constructor matches, request stays null and an IllegalArgumentException is
        // thrown.
        val call = request
            ?: throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
        if (call is Convertible) {
            call.klass(MissionImageRequest::class.java)
        }
        if (call.isSingleton()) {
            ApiCall.InstancePool.cache("", call)
        }
        return call
    }

    /**
     * The boxed-type check lets a wrapper such as an Integer match a primitive int parameter,
     * which isInstance alone rejects.
     */
    private fun matchesParameterType(arg: Any?, parameterType: Class<*>): Boolean =
        parameterType.isInstance(arg) || parameterType.kotlin.javaObjectType.isInstance(arg)

}
