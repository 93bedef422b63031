package com.valvilio.tech.mobile.push

import app.push.response.PushAPIParameters
import app.push2.BasePushManager
import java.util.concurrent.Future

/**
 * The single instance is created by PushInitContentProvider at process start and reached through
 * PushManager.instance.
 */
abstract class PushManager : BasePushManager() {

    /**
     * Passed to setApiType to choose between the RAE and APIC APIs.
     */
    enum class ApiType {
        PushManagerAPITypeRAE, PushManagerAPITypeAPIC
    }

    /**
     * Submit the required Push API parameters.
     *
     * @param parameters push parameters required for the API submission
     * @param onSuccess callback for success result
     * @param onError callback for error result
     * @return Future<String> object representing the submission result <Code>[PushAPICode]</code>
     * */
    abstract fun submit(
        parameters: PushAPIParameters,
        onSuccess: (PushAPICode: String) -> Unit,
        onError: (error: Exception) -> Unit
    ): Future<String>

    /**
     * Resets the Push SDK.
     * */
    abstract fun reset()

    /**
     * Allows to choose the API to use.
     *
     * @param apiType the ApiType to set
     * */
    abstract fun setApiType(apiType: ApiType)

    /**
     * This exception is thrown when the SDK has not been initialized
     *
     * @param message message explaining the exception
     * */
    class SdkNotInitializedException(message: String) : RuntimeException(message)

    /**
     * Exception for Push tracking errors
     * */
    class PushTrackingException(message: String) : RuntimeException(message)

    /**
     * This exception handles exceptions raised by PNP
     * */
    class PnpException : RuntimeException()

    companion object {
        /**
         * Shared PushManager instance, set during initialization
         * */
        @JvmField
        var instance: PushManager? = null
    }
}
