package com.valvilio.gap.ads.mission_core.service.impl

import androidx.activity.o_2
import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiResult
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.RequestExecutor
import com.valvilio.gap.ads.mission_core.api.client.NullSafeResponseCallback
import com.valvilio.gap.ads.mission_core.api.client.PresentUiCallback
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.PresentUIRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal object PresentUICall {
  /**
   * Unlike LogActionCall, isEncrypted is also forwarded into RewardRequestInfo. The response
   * callback types differ as well.
   */
  internal suspend fun execute(
    rewardAmount: Int,
    programId: String,
    programGroupId: String,
    clientLogId: String,
    appId: String,
    password: String,
    isEncrypted: String,
    rewardSubType: String,
    actionCode: String,
  ): ApiResult<PresentUIResponse> {
    // The coroutine stays suspended until PresentUiCallback or NullSafeResponseCallback resumes
    // it. Resuming the same continuation twice throws IllegalStateException.
    return suspendCoroutine { continuation ->
      val rewardInfo = RewardRequestInfo(
        programId = programId,
        programGroupId = programGroupId,
        clientLogId = clientLogId,
        appId = appId,
        rewardAmount = rewardAmount,
        password = password,
        isEncrypted = isEncrypted,
        rewardSubType = rewardSubType,
      )

      // Reuse a cached request instance, otherwise build one through the first public constructor matching the arguments.
      val args = arrayOf<Any>(rewardInfo, actionCode)
      val requestClass = PresentUIRequest::class.java
      // A pooled entry that is not a PresentUIRequest fails the safe cast and is treated as a
      // cache miss.
      var apiCall: ApiCall? = ApiCall.InstancePool.apiCache[requestClass.name] as? PresentUIRequest
      if (apiCall == null) {
        var instance: Any? = null
        for (constructor in requestClass.constructors) {
          val parameterTypes = constructor.parameterTypes
          if (parameterTypes.isEmpty() && args.isEmpty()) {
            instance = requestClass.newInstance()
            break
          }
          // With two arguments, constructors of any other arity are skipped. The first public one
          // whose parameters all pass the check wins.
          if (parameterTypes.size != args.size) continue
          var matches = true
          for (index in parameterTypes.indices) {
            matches = o_2.a(args[index], parameterTypes[index], "paramArgType1", parameterTypes[index])
            if (!matches) break
          }
          if (!matches) continue
          instance = requestClass.getConstructor(*parameterTypes).newInstance(*args)
          break
        }
        apiCall = instance as ApiCall?
        if (apiCall == null) {
          // Raised before anything is enqueued, so the continuation is never resumed and the
          // exception propagates from execute instead.
          throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
        }
        if (apiCall is Convertible) {
          apiCall.klass(requestClass)
        }
        // Non-singleton requests are never pooled and are rebuilt on each call.
        if (apiCall.isSingleton) {
          ApiCall.InstancePool.cache("", apiCall)
        }
      }

      apiCall.requestSchedule(RequestExecutor.executor).enqueue(
        PresentUiCallback({ apiResponse ->
          continuation.resume(ApiSuccess(apiResponse))
        }),
        NullSafeResponseCallback({ apiResponse, error ->
          continuation.resume(ApiFailed(apiResponse, error))
        }),
        true,
      )
    }
  }
}
