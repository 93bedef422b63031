/*
 * AdTracker that passes ad lifecycle events (context attach, web view start, load, impression and
 * finish) to an OmClient created through OmClientFactories when the tracker is built. Each event
 * reaches the client only while this tracker's enabled flag and the global FeatureFlags.omEnabled
 * switch are both on; otherwise the call does nothing.
 */
package quatevan.carousel

import android.content.Context
import android.webkit.WebView
import com.valvilio.android.ads.runa.om.OmClient

class OmAdTracker : AdTracker {
    /**
     * Starts on; setEnabled can switch forwarding off for this tracker alone while the global flag
     * stays as it is.
     */
    private var enabled = true
    private val omClient: OmClient = OmClientFactories.factory.create()
    private var label = ""
    private fun isTrackingEnabled() : Boolean {
        return enabled && FeatureFlags.omEnabled
    }

    override fun getLabel(): String {
        return label
    }

    override fun attach(context: Context) {
        if(isTrackingEnabled()) {
            omClient.activate(context)
        }
    }
    override fun attachWebView(webView: WebView) {
        if(isTrackingEnabled()) {
            omClient.start(webView)
        }
    }

    override fun setLabel(label: String) {
        this.label = label
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun onAdLoaded() {
        if(isTrackingEnabled()) {
            omClient.loadedAd()
        }
    }

    override fun onImpression() {
        if(isTrackingEnabled()) {
            omClient.occurredImp()
        }
    }

    override fun onAdFinished() {
        if(isTrackingEnabled()) {
            omClient.finish()
        }
    }

}
