/*
 * Coroutine exception handlers for the login flow. One only logs a failed clean-up. The other logs
 * a failed login and reports an error code to the caller's LoginResultCallback. Each is a context
 * element built on the key it is given. It acts on the exceptions that escape uncaught from the
 * coroutines whose context contains it.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.AuthInvalidRequestException
import com.valvilio.gap.ads.mission_core.data.AuthTimeoutException
import com.valvilio.gap.ads.mission_core.listeners.LoginResultCallback
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Logs a failure of the invalid-action clean-up that a login starts. */
class LoginExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Only logs, so a failed clean-up never reaches the login callback.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        RewardDebugLog.e("AuthUseCase", "Clear invalid actions failed", exception)
    }
}

/** Reports a failed login to its callback: timeout as NETWORKERROR, a refused request as INVALIDREQUEST. */
class LoginErrorHandler(
    key: CoroutineContext.Key<*>,
    private val callback: LoginResultCallback,
    @Suppress("unused") private val owner: AuthUseCase,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        RewardDebugLog.w("AuthUseCase", "Login failed", exception)
        // A timeout counts as NETWORKERROR only when it is thrown as AuthTimeoutException; any
        // other type, an IOException included, is reported as UNKNOWN.
        callback.loginFailed(
            when (exception) {
                is AuthInvalidRequestException -> RakutenRewardAPIError.INVALIDREQUEST
                is AuthTimeoutException -> RakutenRewardAPIError.NETWORKERROR
                else -> RakutenRewardAPIError.UNKNOWN
            }
        )
    }
}
