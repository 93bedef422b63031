/*
 * Wraps the OMID SDK for one HTML display ad in a WebView and keeps the partner, the current ad
 * session and its AdEvents as mutable state. activate must run first, because it stores the
 * Partner and activates Omid, and createAdSession reads both. createAdSession builds, registers
 * and starts a session and keeps it for loadAd and triggerImpression, which do nothing while no
 * session exists. finish ends the session and clears that state, so later event calls are ignored
 * until a new session is created.
 */
package quatevan.omsdk

import com.iab.omid.library.rakuten.Omid
import com.iab.omid.library.rakuten.adsession.AdEvents
import com.iab.omid.library.rakuten.adsession.AdSession
import com.iab.omid.library.rakuten.adsession.AdSessionConfiguration
import com.iab.omid.library.rakuten.adsession.AdSessionContext
import com.iab.omid.library.rakuten.adsession.Partner
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.iab.omid.library.rakuten.adsession.CreativeType
import com.iab.omid.library.rakuten.adsession.ImpressionType
import com.iab.omid.library.rakuten.adsession.Owner

class OmSdkBridgeImpl : OmSdkBridge {

    companion object OmSdkBridgeCompanion
    
    /**
     * Set only by activate. Reading it earlier throws UninitializedPropertyAccessException, which
     * createAdSession catches and rethrows as CreateAdSessionException.
     */
    private lateinit var mPartner: Partner
    /**
     * Both stay null until createAdSession succeeds, and finish resets both to null. The event
     * methods check adEvents for null before doing anything.
     */
    private var adSession: AdSession? = null
    private var adEvents: AdEvents? = null

    override fun createAdSession(webView: WebView): AdSession {
        try {
            val partner: Partner = mPartner
            checkNotNull(partner) { "Partner is null" }
            checkNotNull(webView) { "WebView is null" }
            // HTML ad session context for the web view.
            val adSessionContext =
                AdSessionContext.createHtmlAdSessionContext(partner, webView, null, null)

            // Configuration of an HTML display ad session.
            val config = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false,
            );

            // This is checked after the context and configuration are built, so a missing Partner
            // is reported before an inactive SDK.
            if (!Omid.isActive()) {
                throw IllegalStateException("Method called before OM SDK activation")
            }
            checkNotNull(config) { "AdSessionConfiguration is null" }
            checkNotNull(adSessionContext) { "AdSessionContext is null" }
            // Associate the web view ad view with the OMID ad session.
            val adSession = AdSession.createAdSession(config, adSessionContext)
            adSession.registerAdView(webView);
            this.adSession = adSession
            // Create the OmAdEvents for the ad session.
            this.adEvents = AdEvents.createAdEvents(adSession);

            // Start the ad session.
            adSession.start();

            return adSession;
        } catch (e: Exception) {
            // Every failure, including an inactive SDK or an unset Partner, is logged under the
            // tag "OM SDK" and wrapped, so callers only ever see CreateAdSessionException.
            Log.e("OM SDK", "create Ad Session", e)
            throw OmSdkException.CreateAdSessionException(
                "OMSDK failed to create ad session.",
                e
            );
        }
    }

    override fun isActive(): Boolean {
        return Omid.isActive()
    }

    override fun activate(context: Context, partnerName: String, version: String): Boolean {
        try {
            // A blank name or version throws IllegalArgumentException before the Partner is
            // assigned, so the Partner stays as it was.
            require(!TextUtils.isEmpty(partnerName)) { "Name is null or empty" }
            require(!TextUtils.isEmpty(version)) { "Version is null or empty" }
            this.mPartner = Partner.createPartner(partnerName, version)
            Omid.activate(context)
            // Reports the SDK state after activation instead of assuming that Omid.activate
            // succeeded.
            return Omid.isActive()
        } catch (e: Exception) {
        }
        // Any exception from validation or Omid.activate ends here as false instead of
        // propagating.
        return false
    }

    override fun loadAd() {
        // The null check makes this a no-op before createAdSession or after finish. Only an
        // exception thrown by loaded() is wrapped.
        adEvents?.run {
            try {
                loaded()
            } catch (e: Exception) {
                throw OmSdkException.LoadAdException("OMSDK failed to load ad.", e);
            }
        }
    }

    override fun triggerImpression() {
        adEvents?.run {
            try {
                impressionOccurred()
            } catch (e: Exception) {
                throw OmSdkException.ImpException("OMSDK failed imp.", e);
            }
        }
    }

    override fun finish() {
        try {
            adSession?.run {
                finish();
            }
        } catch (e: Exception) {
            throw OmSdkException.FinishException("OMSDK failed finish.", e);
        } finally {
            // Runs even when finish throws, so the fields are always cleared and a repeated finish
            // does nothing.
            adSession = null
            adEvents = null
        }
    }
}
