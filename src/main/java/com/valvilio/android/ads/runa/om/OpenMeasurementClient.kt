package com.valvilio.android.ads.runa.om

import android.content.Context
import android.webkit.WebView
import quatevan.omsdk.OmSdkBridge
import quatevan.omsdk.OmSdkException

/**
 * Class to operate OpenMeasurement Related Methods.
 *
 * @param partnerName OpenMeasurement partner name.
 * @param version OpenMeasurement version name.
 *
 */
class OpenMeasurementClient(private val partnerName: String, private val version: String) :
    OmClient {
    private val iOmClient = OmSdkBridge.OmSdkBridgeFactory.create()

    /**
     * Must run before start, loadedAd, occurredImp or finish, since each of those returns early
     * while inactive.
     */
    override fun activate(context: Context) {
        iOmClient.activate(context, partnerName, version)
    }

    /**
     * Finish an OpenMeasurement session.
     */
    override fun finish() {
        // Each call returns silently while inactive, so nothing reaches the bridge before activate
        // succeeds.
        if (!isActive()) return
        // Only the operation's own bridge exception is swallowed; any other exception still
        // reaches the caller.
        try {
            iOmClient.finish()
        } catch (e: OmSdkException.FinishException) {
            // ignored
        }
    }

    override fun isActive(): Boolean {
        return iOmClient.isActive()
    }

    /**
     * Invoked when an ad is loaded.
     */
    override fun loadedAd() {
        if (!isActive()) return
        try {
            iOmClient.loadAd()
        } catch (e: OmSdkException.LoadAdException) {
            // ignored
        }
    }

    /**
     * Sends an impression occurring event.
     */
    override fun occurredImp() {
        if (!isActive()) return
        try {
            iOmClient.triggerImpression()
        } catch (e: OmSdkException.ImpException) {
            // ignored
        }
    }

    /**
     * Starts an OpenMeasurement session on the given WebView.
     */
    override fun start(webView: WebView) {
        if (!isActive()) return
        try {
            iOmClient.createAdSession(webView)
        } catch (e: OmSdkException.CreateAdSessionException) {
            // ignored
        }
    }

    companion object
}
