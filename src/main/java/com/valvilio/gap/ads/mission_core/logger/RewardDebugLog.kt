package com.valvilio.gap.ads.mission_core.logger

/** Tagged debug log; writes through RewardSdkLog, so it is silent until debugging is switched on. */
object RewardDebugLog {
    @JvmStatic
    fun d(tag: String, message: String) = RewardSdkLog.d("[$tag] $message")

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, e: Throwable? = null) = RewardSdkLog.w("[$tag] $message", e)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, e: Throwable? = null) = RewardSdkLog.e("[$tag] $message", e)
}
