/*
 * Manages sign-in for the SDK's auth token type. It starts a web login activity, turns the
 * returned refresh tokens into API access tokens, renews them from a stored refresh token, and
 * logs out. The single object holds the application context and the latest login callback in weak
 * references, so steps that store or read tokens are skipped until initWithContext has run. Fresh
 * logins from handleActivityResult and renewals from renewAccessToken both pass through
 * handleLoginResult. It records the user name, exchanges tokens on IO, and then reports on the
 * main thread.
 */
package com.valvilio.gap.ads.mission_core.modules

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.activity.AuthLoginWebViewActivity
import com.valvilio.gap.ads.mission_core.api.client.AuthClient
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.AuthInvalidRequestException
import com.valvilio.gap.ads.mission_core.data.AuthTimeoutException
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper
import com.valvilio.gap.ads.mission_core.helpers.PreferenceHelper
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.di.provider.DatabaseHelperProvider
import com.valvilio.gap.ads.mission_core.helpers.TokenHelper
import com.valvilio.gap.ads.mission_core.listeners.LoginResultCallback
import com.valvilio.gap.ads.mission_core.listeners.LogoutResultCallback
import com.valvilio.gap.ads.mission_core.listeners.TokenRenewalCallback
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AuthModule {

    /**
     * Set by initWithContext and read through get() everywhere. If it was never set or the context
     * was collected, preference and token steps are silently skipped and renewAccessToken reports
     * failure.
     */
    private var weakContext: WeakReference<Context>? = null
    /**
     * Holds the callback from the latest handleActivityResult. If the caller has been collected,
     * the result is dropped without notice.
     */
    private var weakCallback: WeakReference<LoginResultCallback>? = null

    /*** public method start ***/
    // pass context at entry point (application)
    fun initWithContext(applicationContext: Context) {
        this.weakContext = WeakReference(applicationContext)
    }

    /**
     * Counts only the auth token type with a non-empty token. A set RID or RAE token never counts
     * as signed in.
     */
    fun hasUserSignedIn(): Boolean {
        return RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH
                && RakutenReward.getToken().isNotEmpty()
    }

    /**
     * Reports failure at once when there is no context or no stored refresh token. Otherwise it
     * renews on IO and needs both returned tokens to be non-empty. The result then goes through
     * handleLoginResult, whose login callback is bridged to the renewal callback.
     */
    fun renewAccessToken(callback: TokenRenewalCallback) {
        weakContext?.get()?.let { context ->
            val loginResultCallback = object : LoginResultCallback {
                override fun loginSuccess() {
                    callback.onTokenRenewalSucceed()
                }

                override fun loginFailed(e: RakutenRewardAPIError) {
                    callback.onTokenRenewalFailed()
                }
            }
            // There is no try/catch in the coroutine, so any exception from renewRefreshToken or
            // later steps lands here as a renewal failure.
            val renewRefreshTokenExceptionHandler = CoroutineExceptionHandler { _, _ ->
                callback.onTokenRenewalFailed()
            }

            TokenHelper.getRefreshToken(context)?.run {
                CoroutineScope(Dispatchers.IO).launch(renewRefreshTokenExceptionHandler) {
                    val loginResponse = AuthClient.renewRefreshToken(this@run)
                    // A null cat token fails through the outer elvis. A non-empty cat token with
                    // an empty omini token fails through the inner elvis.
                    loginResponse.catRefreshToken?.takeIf { it.isNotEmpty() }?.let { catRt ->
                        loginResponse.ominiRefreshToken?.takeIf { it.isNotEmpty() }?.let { ominiRt ->
                            // success renew from refresh token
                            handleLoginResult(
                                catRt,
                                ominiRt,
                                loginResponse.userName,
                                loginResultCallback
                            )
                        }
                            ?: callback.onTokenRenewalFailed()
                    } ?: callback.onTokenRenewalFailed()
                }
                // Returns so the trailing failure call is not also made; the launched coroutine
                // reports its own outcome.
                return
            }
        }
        callback.onTokenRenewalFailed()
    }

    /**
     * Returns an empty string when nothing is stored, which handleLoginResult treats as an unknown
     * previous user.
     */
    fun getUserName(context: Context): String {
        return PreferenceHelper.getStringValue(
            context,
            "rakuten.rewardsdk.auth.user.name"
        ) ?: ""
    }

    /**
     * Invalid-action cleanup is launched first and is not awaited. For RID and RAE, only the local
     * token is blanked and success is reported synchronously.
     */
    fun logout(callback: LogoutResultCallback) {
        clearAllInvalidActions()
        when (RakutenReward.tokenType) {
            RakutenRewardTokentype.RID -> {
                RakutenReward.setRIdToken("")
                callback.logoutSuccess()
            }
            RakutenRewardTokentype.RAE -> {
                RakutenReward.setRaeToken("")
                callback.logoutSuccess()
            }
            RakutenRewardTokentype.RAKUTEN_AUTH -> {
                // A failed server logout is logged, and cleanUp and logoutSuccess still run.
                val logoutExceptionHandler = CoroutineExceptionHandler { _, _ -> }
                // The server call and cleanUp run on IO, then logoutSuccess is called on Main.
                // Without a context nothing is cleared, yet success is still reported.
                CoroutineScope(Dispatchers.Main).launch(logoutExceptionHandler) {
                    withContext(Dispatchers.IO) {
                        weakContext?.get()?.let { context ->
                            TokenHelper.getRefreshToken(context)?.let {
                                try {
                                    AuthClient.logout(it)
                                } catch (e: Exception) {
                                    RewardDebugLog.e("AuthModule", "Logout request failed", e)
                                }
                            }
                        }

                        // Runs whether or not a refresh token existed or the server request
                        // succeeded.
                        cleanUp()
                    }
                    callback.logoutSuccess()
                }
            }
        }
    }
    /*** public method end ***/

    private fun clearAllInvalidActions() {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
            RewardDebugLog.e("AuthModule", "Clear all invalid actions failed", e)
        }
        // Fire-and-forget: callers never wait for deletePastRecord, and its failures are only
        // logged.
        CoroutineScope(Dispatchers.Main).launch(coroutineExceptionHandler) {
            AppContainerHolder.getInstance().get(DatabaseHelperProvider::class.java).getHelper().deletePastRecord()
        }
    }

    /**
     * The web login's result returns to this activity's onActivityResult under requestCode. Its
     * data Intent is what handleActivityResult parses.
     */
    fun loginWith3rdParty(activity: Activity, requestCode: Int) {
        val intent = AuthLoginWebViewActivity.newIntent(activity)
        activity.startActivityForResult(intent, requestCode)
    }

    fun loginWith3rdParty(fragment: Fragment, requestCode: Int) {
        // requireContext throws if the fragment is not attached.
        val intent = AuthLoginWebViewActivity.newIntent(fragment.requireContext())
        fragment.startActivityForResult(intent, requestCode)
    }

    fun handleActivityResult(data: Intent?, callback: LoginResultCallback) {
        // Stored before parsing because getActivityResult reads the callback through weakCallback.
        this.weakCallback = WeakReference(callback)
        getActivityResult(data)
    }

    private fun getActivityResult(data: Intent?) {
        val catRt = data?.getStringExtra("rakuten.rewardsdk.extra.CAT_TOKEN")
        val ominiRt = data?.getStringExtra("rakuten.rewardsdk.extra.OMINI_TOKEN")
        val userName = data?.getStringExtra("rakuten.rewardsdk.extra.NAME")
        // A null Intent yields null extras and so ends in INVALIDREQUEST. Whitespace-only tokens
        // also fail. A missing user name does not cause failure.
        if (catRt.isNullOrBlank() || ominiRt.isNullOrBlank()) {
            weakCallback?.get()?.loginFailed(RakutenRewardAPIError.INVALIDREQUEST)
        } else {
            handleLoginResult(catRt, ominiRt, userName, weakCallback?.get())
        }
    }

    /**
     * Only the two auth exception types get specific codes; any other throwable becomes UNKNOWN.
     */
    private fun getApiErrorMapping(e: Throwable): RakutenRewardAPIError {
        return when (e) {
            is AuthInvalidRequestException -> RakutenRewardAPIError.INVALIDREQUEST
            is AuthTimeoutException -> RakutenRewardAPIError.NETWORKERROR
            else -> RakutenRewardAPIError.UNKNOWN
        }
    }

    /**
     * The user-name bookkeeping needs a context, but the token exchange afterwards runs either
     * way.
     */
    private fun handleLoginResult(
        catRt: String,
        ominiRt: String,
        userName: String?,
        callback: LoginResultCallback?
    ) {
        weakContext?.get()?.let { context ->
            val prevUserName = getUserName(context)
            val newUserName = userName ?: ""
            // clear cached invalid actions if prev. user name is known and user name is inconsistent
            if (newUserName.isNotEmpty() && prevUserName.isNotEmpty() && newUserName != prevUserName) {
                clearAllInvalidActions()
            }
            // Caches the new name even when it is empty. For example, previous "A" and new "" skip
            // the clearing but still overwrite "A" with "".
            cacheUserName(context, newUserName)
        }
        getApiAccessTokens(catRt, ominiRt, callback)
    }

    private fun cacheUserName(context: Context, userName: String) {
        PreferenceHelper.setStringValue(
            context,
            "rakuten.rewardsdk.auth.user.name",
            userName
        )
    }

    private fun getApiAccessTokens(
        catRt: String,
        ominiRt: String,
        callback: LoginResultCallback?
    ) {
        // An exception anywhere in the IO block skips loginSuccess and delivers the mapped error
        // instead. Steps already done, such as a stored access token, are not undone.
        val getApiTokensExceptionHandler = CoroutineExceptionHandler { _, exception ->
            callback?.loginFailed(getApiErrorMapping(exception))
        }
        CoroutineScope(Dispatchers.Main).launch(getApiTokensExceptionHandler) {
            withContext(Dispatchers.IO) {
                // Must come first, since its response carries both the exchange token and rz used
                // next.
                val exchangeResponse = AuthClient.getExchangeToken(catRt)
                getApicAccessToken(exchangeResponse.exchangeToken)
                getRz(exchangeResponse.rz)

                // The refresh token is stored only after the access token and rz steps have
                // finished without throwing.
                weakContext?.get()?.let { context ->
                    // store refresh token
                    TokenHelper.storeRefreshToken(context, ominiRt)
                }
                // Both callbacks are empty, so whatever memberInfo reports is ignored by the login
                // result.
                RakutenReward.memberInfo({}, {})
            }
            callback?.loginSuccess()
        }
    }

    /**
     * Stores the access token persistently only when a context is available, but always hands it
     * to RakutenReward.
     */
    suspend fun getApicAccessToken(apicExchangeToken: String) {
        val apicAccessToken = AuthClient.getApicAccessToken(apicExchangeToken)
        weakContext?.get()?.let { context ->
            TokenHelper.storeApicAccessToken(context, apicAccessToken)
        }
        RakutenReward.setRakutenAuthToken(apicAccessToken)
    }

    private fun getRz(rz: String?) {
        // A null rz leaves both the stored cookie and the current value untouched.
        rz?.run {
            weakContext?.get()?.let { TokenHelper.storeRzCookie(it, rz) }
            RakutenReward.setRz(rz)
        }
    }

    /**
     * Everything here depends on the context, so without one no token, preference or user state is
     * cleared.
     */
    internal fun cleanUp() {
        weakContext?.get()?.let { context ->
            RakutenReward.clearAccessToken()
            TokenHelper.cleanUp(context)
            PreferenceHelper.removeEntry(
                context,
                "rakuten.rewardsdk.auth.user.name"
            )
            PreferenceHelper.removeEntry(
                context,
                "rakuten.rewardsdk.auth.rz"
            )
            RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.OFFLINE)

            // The cache is taken before the user is blanked, so the SDK user update receives the
            // previous user's cache.
            val cachedUser = RakutenReward.getUser().createCache()
            RakutenReward.setUser(RakutenRewardUser.createBlankUser())
            RewardSDKModule.updateSDKUser(cachedUser)
        }
    }

}
