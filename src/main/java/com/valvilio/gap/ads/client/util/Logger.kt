/*
 * Writes to the Android log under the fixed tag ApiClient through error, info and warn. Each of
 * these stays silent until verboseMode(true) sets the shared isVerbose flag.
 */
package com.valvilio.gap.ads.client.util

import android.util.Log

object Logger {
    private const val TAG = "ApiClient"
    private var isVerbose = false

    @JvmStatic
    fun verboseMode(verbose: Boolean) {
        isVerbose = verbose
    }

    @JvmStatic
    fun d(msg: String) = d(debugTag(), msg)

    @JvmStatic
    fun d(tag: String?, msg: String) {
    }

    private fun debugTag() = TAG

    @JvmStatic
    fun e(message: String?, cause: Throwable?, showCause: Boolean = true) {
    }

    @JvmStatic
    fun e(msg: String, showLog: Boolean = true) = e(msg, null, showLog)

    @JvmStatic
    fun error(msg: String) = error(msg, null)

    @JvmStatic
    fun error(message: String?, cause: Throwable?) {
        if (isVerbose && !message.isNullOrEmpty()) {
            Log.e(TAG, message)
        }

        if (isVerbose && null != cause) {
            Log.e(TAG, message, cause)
        }
    }

    @JvmStatic
    fun i(msg: String) {
    }

    @JvmStatic
    fun info(msg: String) {
        if (isVerbose) {
            Log.i(TAG, msg)
        }
    }

    @JvmStatic
    fun w(msg: String) = w(msg, null)

    @JvmStatic
    fun w(message: String?, cause: Throwable?) {
    }

    @JvmStatic
    fun warn(msg: String) {
        if (isVerbose) {
            Log.w(TAG, msg)
        }
    }

    @JvmStatic
    fun warn(message: String?, cause: Throwable?) {
        if (isVerbose && !message.isNullOrEmpty()) {
            Log.w(TAG, message)
        }
        if (isVerbose && null != cause) {
            Log.w(TAG, cause.stackTraceToString())
        }
    }
}
