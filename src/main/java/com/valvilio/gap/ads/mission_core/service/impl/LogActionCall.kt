package com.valvilio.gap.ads.mission_core.service.impl

import androidx.activity.o_2
import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RequestExecutor
import com.valvilio.gap.ads.mission_core.api.client.ClientErrorHandler
import com.valvilio.gap.ads.mission_core.api.client.ImageViewHandler
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.LogActionRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal object LogActionCall {
  /**
   * Suspends until the success or error callback resumes it. A suspendCoroutine continuation may
   * be resumed only once, so exactly one of the two callbacks must fire.
   */
  internal suspend fun execute(
    rewardAmount: Int,
    programId: String,
    programGroupId: String,
    clientLogId: String,
    appId: String,
    password: String,
    rewardSubType: String,
    actionCode: String,
  ): ApiResult<LogActionResponse> {
    return suspendCoroutine { continuation ->
      val rewardInfo = RewardRequestInfo(
        programId = programId,
        programGroupId = programGroupId,
        clientLogId = clientLogId,
        appId = appId,
        rewardAmount = rewardAmount,
        password = password,
        rewardSubType = rewardSubType,
      )

      // Reuse a cached request instance, otherwise build one through the first public constructor matching the arguments.
      val args = arrayOf<Any>(rewardInfo, actionCode)
      val requestClass = LogActionRequest::class.java
      // The safe cast treats a pooled entry of any other type as absent, so a fresh request is
      // built.
      var apiCall: ApiCall? = ApiCall.InstancePool.apiCache[requestClass.name] as? LogActionRequest
      if (apiCall == null) {
        var instance: Any? = null
        for (constructor in requestClass.constructors) {
          val parameterTypes = constructor.parameterTypes
          if (parameterTypes.isEmpty() && args.isEmpty()) {
            instance = requestClass.newInstance()
            break
          }
          // args always holds two entries, so only two-parameter constructors are examined.
          if (parameterTypes.size != args.size) continue
          var matches = true
          for (index in parameterTypes.indices) {
            matches = o_2.a(args[index], parameterTypes[index], "paramArgType1", parameterTypes[index])
            if (!matches) break
          }
          if (!matches) continue
          // getConstructor looks up the same public constructor again. An exception thrown by that
          // constructor propagates out of execute.
          instance = requestClass.getConstructor(*parameterTypes).newInstance(*args)
          break
        }
        apiCall = instance as ApiCall?
        if (apiCall == null) {
          // Thrown inside the suspendCoroutine block, this reaches the caller of execute without
          // any callback being registered.
          throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
        }
        if (apiCall is Convertible) {
          apiCall.klass(requestClass)
        }
        // Only singleton requests enter the pool. Others are rebuilt on every call.
        if (apiCall.isSingleton) {
          ApiCall.InstancePool.cache("", apiCall)
        }
      }

      apiCall.requestSchedule(RequestExecutor.executor).enqueue(
        ImageViewHandler({ apiResponse ->
          continuation.resume(ApiSuccess(apiResponse))
        }),
        ClientErrorHandler({ apiResponse, error ->
          continuation.resume(ApiFailed(apiResponse, error))
        }),
        true,
      )
    }
  }
}
