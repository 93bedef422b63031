/*
 * Builds or reuses request objects of an ApiCall type and schedules them on one shared background
 * thread. call looks the type up in ApiCall.InstancePool; if it is not there, call builds it by
 * reflection from the given arguments and pools it when it is a singleton. await turns the
 * scheduled call into a suspending function that resumes once with a success or failure result.
 */
package com.valvilio.gap.ads.mission_core.api

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.AsyncApiCall
import com.valvilio.gap.ads.client.api.Convertible
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic

object RewardApiClient {
    /**
     * Single-thread executor handed to every requestSchedule call made here.
     */
    val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    inline fun <reified T : ApiCall<R>, R> call(vararg constructorParams: Any): AsyncApiCall<R> {
        val absCache = ApiCall.InstancePool.apiCache
        val key = ""
        // key is always empty, so the pool key is just the fully qualified class name of T.
        val clazzName = if (key.isEmpty()) T::class.java.name else key + T::class.java.name
        // A pooled instance is reused as is, so constructorParams are ignored whenever one is
        // found.
        var instance: T? = absCache[clazzName] as? T
        if (instance == null) {
            // Build a new instance with the first public constructor whose parameters accept the given arguments
            val constructors = T::class.java.constructors
            var paramTypes: Array<Class<*>>
            val length = constructors.size
            var i = 0
            var flag: Boolean
            var paramArgType: Class<*>
            while (i < length) {
                val cls = constructors[i]
                paramTypes = cls.parameterTypes
                // When both the constructor and the call have no parameters, the else branch uses
                // the no-arg constructor; any other count mismatch skips this constructor.
                if (paramTypes.size != 0 || constructorParams.size != 0) {
                    if (paramTypes.size != constructorParams.size) {
                        i++
                        continue
                    }
                    flag = true
                    var j = 0
                    val length1 = paramTypes.size
                    while (j < length1) {
                        paramArgType = paramTypes[j]
                        // Each argument must be an instance of the parameter type at the same
                        // position; boxed arguments never match primitive parameter types.
                        flag = paramArgType.isInstance(constructorParams[j])
                        if (!flag) break
                        j++
                    }
                    if (!flag) {
                        i++
                        continue
                    }
                    instance = T::class.java.getConstructor(*paramTypes).newInstance(*constructorParams)
                } else {
                    instance = T::class.java.newInstance()
                }
                break
            }
            // Reached when no public constructor accepted the arguments, including when T has no
            // public constructors.
            if (instance == null) {
                throw IllegalArgumentException("It are incorect arguments!! Maybe argument's type or argument size is wrong.")
            }
            if (instance is Convertible) {
                (instance as Convertible).klass(T::class.java)
            }
            // Only singletons are pooled, so other request types are rebuilt on every call.
            if (instance.isSingleton()) {
                ApiCall.InstancePool.cache("", instance)
            }
        }
        return instance.requestSchedule(singleThreadExecutor)
    }


    /**
     * Sends the request built from constructorParams and suspends until it answers: ApiSuccess
     * with the response, or ApiFailed with what came back and the error.
     */
    suspend inline fun <reified T : ApiCall<R>, R> await(vararg constructorParams: Any): ApiResult<R> =
        suspendCoroutine { continuation ->
            call<T, R>(*constructorParams).enqueue(
                { response: Response<R> -> continuation.resume(ApiSuccess(response)) },
                { response: Response<R>?, error: Error? -> continuation.resume(ApiFailed(response, error)) },
                true
            )
        }
}
