package com.valvilio.tech.cordova.reward

import androidx.annotation.VisibleForTesting
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLifecycle
import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSigninListener
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSignoutListener
import jp.co.valvilio.reward.rewardsdk.api.status.Status
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray

/**
 * Contains Cordova plugin methods and also helper methods to return to CallbackContext.
 */
class RewardPlugin @VisibleForTesting constructor(
    val rakutenReward: RakutenReward,
    private val rewardObserver: RewardObserver
) : CordovaPlugin() {

    /**
     * Assigned only in initialize(); a lifecycle callback arriving before it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var cordovaInterface: CordovaInterface

    // We use this flag to indicate if we are in the process of Sign In or not.
    // It is then used in cancelSignIn() to check if we should call rakutenReward.cancelSignin() or not.
    var isSigningIn = false
    /**
     * Cordova creates plugins through this no-argument constructor, so both collaborators share
     * the same RakutenReward singleton.
     */
    constructor() : this(RakutenReward.getInstance(), RewardObserver(RakutenReward.getInstance()))

    override fun initialize(cordova: CordovaInterface, webView: CordovaWebView) {
        super.initialize(cordova, webView)
        this.cordovaInterface = cordova
        // Location is switched off before the lifecycle onCreate is forwarded.
        RewardConfiguration.getInstance().setLocation(false)

        RakutenRewardLifecycle.onCreate(cordovaInterface.activity)
    }

    override fun onPause(multitasking: Boolean) {
        RakutenRewardLifecycle.onPause(cordovaInterface.activity)
    }

    override fun onResume(multitasking: Boolean) {
        RakutenRewardLifecycle.onResume(cordovaInterface.activity)
    }

    override fun onStart() {
        RakutenRewardLifecycle.onStart(cordovaInterface.activity)
    }

    override fun onDestroy() {
        RakutenRewardLifecycle.onDestroy()
    }

    @Suppress("ComplexMethod")
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {

        // valueOf throws IllegalArgumentException on an unknown name, so this check runs first;
        // returning false lets Cordova report the action as invalid.
        if (!Action.hasValue(action)) {
            return false
        }

        when (Action.valueOf(action)) {
            Action.openPortal -> {
                rakutenReward.openPortal()
                callbackContext.success()
            }
            Action.logAction -> {
                // A missing or non-string argument throws JSONException out of execute().
                val label = args.getString(0)
                rakutenReward.logAction(label)
                callbackContext.success()
            }
            Action.doSignIn -> {
                doSignIn(args.getString(0), args.getString(1), callbackContext)
            }
            Action.cancelSignIn -> {
                cancelSignIn(callbackContext)
            }
            Action.doSignOut -> {
                doSignOut(callbackContext)
            }
            Action.getStatus -> {
                val status: Status = rakutenReward.status
                callbackContext.success(status.text())
            }
            Action.getUnclaimed -> {
                val user: RakutenRewardUser = rakutenReward.user
                callbackContext.success(user.unclaimed)
            }
            Action.isSignIn -> {
                val user: RakutenRewardUser = rakutenReward.user
                // CallbackContext.success() has no Boolean overload, so the result is built
                // directly.
                callbackContext.sendPluginResult(PluginResult(PluginResult.Status.OK, user.isSignin))
            }
            Action.observeStateChange -> {
                // The observer keeps this callbackContext, so later state changes are delivered
                // through this same callback.
                rewardObserver.observeStateChange(callbackContext)

                val pluginResult = PluginResult(PluginResult.Status.OK)
                // Must set keep callback to true to be able to return a callback at a later time
                pluginResult.keepCallback = true
                callbackContext.sendPluginResult(pluginResult)
            }
        }

        return true
    }

    /**
     * This method calls SDK's doSignin() API using the given username and password, and returns to JavaScript
     * with a [CallbackContext.success] or [CallbackContext.error] result.
     */
    private fun doSignIn(username: String, password: String, callbackContext: CallbackContext) {
        // doSignIn and cancelSignIn both post to the UI thread, so a cancel queued after a sign-in
        // always sees isSigningIn already set.
        cordovaInterface.activity.runOnUiThread {
            isSigningIn = true
            rakutenReward.doSignin(cordovaInterface.activity, username, password,
                object : RakutenRewardSigninListener {
                    override fun onRakutenRewardSigninSuccess() {
                        isSigningIn = false
                        callbackContext.success()
                    }

                    override fun onRakutenRewardSigninFailed(errorCode: Int) {
                        isSigningIn = false
                        // The SDK error code is passed through so JavaScript can tell failures
                        // apart.
                        callbackContext.error("Login Failed: Error $errorCode")
                    }
                })
        }
    }

    /**
     * This method calls SDK's doSignout() API, and returns to JavaScript with a [CallbackContext.success]
     * or [CallbackContext.error] result.
     */
    private fun doSignOut(callbackContext: CallbackContext) {
        cordovaInterface.activity.runOnUiThread {
            rakutenReward.doSignout(cordovaInterface.activity,
                object : RakutenRewardSignoutListener {
                    override fun onRakutenRewardSignoutSuccess() {
                        callbackContext.success()
                    }

                    override fun onRakutenRewardSignoutFailed(errorCode: Int) {
                        callbackContext.error("Logout failed: Error $errorCode")
                    }
                })
        }
    }

    /**
     * This method calls SDK's cancelSignin() API if there's an ongoing Sign In operation.
     */
    private fun cancelSignIn(callbackContext: CallbackContext) {
        cordovaInterface.activity.runOnUiThread {
            // Calling cancelSignin() with no sign-in in progress is avoided; the JavaScript side
            // still gets success either way.
            if (isSigningIn) {
                rakutenReward.cancelSignin()
            }
            // Success here only means the cancel request was handled, not that a sign-in was
            // actually stopped.
            callbackContext.success()
        }
    }
}
