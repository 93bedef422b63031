/*
 * Cordova plugin that lets JavaScript open the point card barcode screen through a "show" action.
 * execute takes the first argument as a JSON object, show pushes its token, user id and payment
 * flag into the RPCManager singleton and launches the barcode intent for result, and
 * onActivityResult resolves the stored callback when that screen returns. initialize must run
 * first so cordovaInterface is set before show uses it.
 */
package com.valvilio.tech.cordova.pointcard

import android.content.Intent

import jp.co.valvilio.sdtd.pointcard.sdk.RPCManager

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PointCardPlugin: CordovaPlugin() {
    /**
     * Holds the callback of the latest show call; a later call replaces it.
     */
    private var callbackContext: CallbackContext? = null
    private lateinit var cordovaInterface: CordovaInterface

    override fun initialize(cordova: CordovaInterface, webView: CordovaWebView) {
        super.initialize(cordova, webView)
        cordovaInterface = cordova
    }

    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        when (action) {
            "show" -> {
                // A missing first argument, or a missing or mistyped token, userId or enableRPay
                // key read inside show, throws JSONException, which is sent back to JavaScript as
                // JSON_EXCEPTION.
                try {
                    val jsonObject = args.getJSONObject(0)
                    show(jsonObject, callbackContext)
                } catch (e: JSONException) {
                    callbackContext.sendPluginResult(PluginResult(PluginResult.Status.JSON_EXCEPTION, e.message))
                }
                // True is returned even after a JSON error, since that error already went back
                // through the callback; any other action returns false, which Cordova treats as an
                // unknown action.
                return true
            }
        }
        return false
    }

    private fun show(args: JSONObject, callbackContext: CallbackContext) {
        RPCManager.INSTANCE.setToken(args.getString("token"))
        RPCManager.INSTANCE.setUserId(args.getString("userId"))
        RPCManager.INSTANCE.enableRPayOption(args.getBoolean("enableRPay"))
        cordovaInterface.startActivityForResult(this, RPCManager.INSTANCE.newBarcodeIntent(), SHOW_POINTCARD)
        this.callbackContext = callbackContext
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only the request code is checked: success is sent whatever resultCode is, and the stored
        // callback stays in place.
        if (requestCode == SHOW_POINTCARD) {
            callbackContext?.success()
        }
    }

    companion object {
        private const val SHOW_POINTCARD = 1
    }
}
