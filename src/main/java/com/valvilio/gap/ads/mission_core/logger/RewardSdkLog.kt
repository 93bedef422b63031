/*
 * Wraps android.util.Log under one fixed tag, and d, e and w write only after isDebuggable has
 * turned clientDebug on; nothing in this object turns it off again.
 */
package com.valvilio.gap.ads.mission_core.logger

import android.util.Log
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object RewardSdkLog {

    /**
     * Starts false, so every log call is silent until isDebuggable runs; only this object can
     * change it.
     */
    var clientDebug: Boolean = false
        private set

    @JvmStatic
    fun d(message: String) {
        if (clientDebug) {
            Log.d("RakutenRewardSDK", message)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun e(message: String, e: Throwable? = null) {
        if (clientDebug) {
            Log.e("RakutenRewardSDK", message, e)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun w(message: String, e: Throwable? = null) {
        if (clientDebug) {
            Log.w("RakutenRewardSDK", message, e)
        }
    }

    internal fun isDebuggable() {
        clientDebug = true
    }
}
