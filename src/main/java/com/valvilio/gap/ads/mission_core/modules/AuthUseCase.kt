/*
 * Renews tokens and performs logins. renewTokens trades the stored refresh token for a new token
 * pair and feeds it into login, turning login's callback into a suspend result. login compares the
 * incoming user name with the one saved in preferences and launches a cleanup of past
 * invalid-action records when they differ. It then stores the new name and launches LoginCoroutine
 * on coroutineScope under an error handler. Cleanup and login are separate launches, so they can
 * run at the same time.
 */
package com.valvilio.gap.ads.mission_core.modules

import androidx.lifecycle.ServiceHelper
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.mission_core.api.client.AuthClient
import com.valvilio.gap.ads.mission_core.api.client.RenewTokenFetcher
import com.valvilio.gap.ads.mission_core.api.client.interfaces.AuthApiClient
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenAuthException
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper
import com.valvilio.gap.ads.mission_core.helpers.TokenHelper
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.listeners.LoginResultCallback
import com.valvilio.gap.ads.mission_core.modules.coroutine.RefreshResult
import com.valvilio.gap.ads.mission_core.modules.coroutine.RenewFailedResult
import com.valvilio.gap.ads.mission_core.modules.coroutine.RenewSuccessResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthUseCase(
    authClient: AuthClient,
    val authUseCase: ServiceHelper,
    val invalidActionHelper: InvalidActionHelper,
    val coroutineScope: CoroutineScope,
) {
    /**
     * Typed as the AuthApiClient interface; every call site casts it back to AuthClient to reach
     * its dispatcher.
     */
    val authClient: AuthApiClient = authClient

    suspend fun renewTokens(): RefreshResult {
        // With no stored refresh token, no network call is made and renewal fails at once.
        val refreshToken = TokenHelper.refreshToken ?: return RenewFailedResult
        return try {
            val response = withContext((this.authClient as AuthClient).dispatcher) { RenewTokenFetcher(refreshToken, this@AuthUseCase.authClient as AuthClient).fetch() }
            val renewTokenResponse = response as RenewTokenResponse
            val catRefreshToken = renewTokenResponse.catRefreshToken
            val ominiRefreshToken = renewTokenResponse.ominiRefreshToken
            // Both returned tokens must be non-empty before login is attempted; otherwise renewal
            // fails without storing anything.
            if (catRefreshToken.isNullOrEmpty() || ominiRefreshToken.isNullOrEmpty()) {
                RenewFailedResult
            } else {
                // Suspends until login reports through ContinuationLoginCallback. The cat token is
                // passed as login's code and the omini token as its refresh token. Exceptions
                // inside the launched login coroutine go to LoginErrorHandler, not to the catch
                // blocks below.
                suspendCoroutine<RefreshResult> { continuation ->
                    login(catRefreshToken, ominiRefreshToken, renewTokenResponse.userName, ContinuationLoginCallback(continuation))
                }
            }
        } catch (e: RakutenAuthException) {
            // Only RakutenAuthException and the http Error type become a failed result; any other
            // exception propagates to the caller.
            RenewFailedResult
        } catch (e: Error) {
            RenewFailedResult
        }
    }

    fun login(
        code: String,
        refreshToken: String,
        userName: String?,
        callback: LoginResultCallback,
    ) {
        // A missing saved name becomes empty, which turns off the mismatch check below.
        val savedServiceId = (this.authUseCase.target as IPreference).getStringValue("rakuten.rewardsdk.auth.user.name") ?: ""
        var currentUserName = userName ?: ""
        // Cleanup runs only when both names are known and differ, for example saved "a" and
        // incoming "b"; if either name is empty, nothing is cleaned.
        if (currentUserName.isNotEmpty() && savedServiceId.isNotEmpty() && currentUserName != savedServiceId) {
            this.coroutineScope.launch(LoginExceptionHandler(CoroutineExceptionHandler.Key)) {
                InvalidActionCleanup(this@AuthUseCase).cleanup()
            }
        }
        // The incoming name is stored even when it is empty, before the token exchange has
        // succeeded.
        this.authUseCase.storeUserName(currentUserName)

        this.coroutineScope.launch(LoginErrorHandler(CoroutineExceptionHandler.Key, callback, this)) {
            LoginCoroutine(this@AuthUseCase, code, refreshToken, callback).run()
        }
    }

    /**
     * Maps login's callback onto the renewTokens continuation. The API error is discarded and only
     * success or failure is passed on.
     */
    class ContinuationLoginCallback(private val continuation: Continuation<RefreshResult>) : LoginResultCallback {
        override fun loginSuccess() = continuation.resume(RenewSuccessResult)
        override fun loginFailed(e: RakutenRewardAPIError) = continuation.resume(RenewFailedResult)
    }
}
