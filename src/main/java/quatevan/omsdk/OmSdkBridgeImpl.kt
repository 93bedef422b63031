package quatevan.omsdk

import adsession.OmAdEvents
import adsession.OmAdSession
import adsession.OmAdSessionConfig
import adsession.OmAdSessionImpl
import adsession.OmPartner
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.google.android.material.datepicker.c_2
import com.iab.omid.library.rakuten.adsession.AdSessionContextType
import com.iab.omid.library.rakuten.adsession.CreativeType
import com.iab.omid.library.rakuten.adsession.ImpressionType
import com.iab.omid.library.rakuten.adsession.Owner
import omactivation.OmSdkState
import omchecks.OmPreconditions

/**
 * Holds at most one ad session and its events at a time; finish clears both.
 */
class OmSdkBridgeImpl : OmSdkBridge {

    companion object OmSdkBridgeCompanion
    
    /**
     * Set only by activate; reading it earlier throws UninitializedPropertyAccessException, which
     * createAdSession wraps.
     */
    private lateinit var mPartner: OmPartner
    private var adSession: OmAdSession? = null
    private var adEvents: OmAdEvents? = null

    override fun createAdSession(webView: WebView): OmAdSession {
        try {
            val partner: OmPartner = mPartner
            OmPreconditions.checkNotNull(partner, "Partner is null")
            OmPreconditions.checkNotNull(webView, "WebView is null")
            // HTML ad session context for the web view.
            val adSessionContext =
                c_2(partner, webView, null, null, null, null, AdSessionContextType.HTML);

            // Configuration of an HTML display ad session.
            val config = OmAdSessionConfig.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false,
            );

            // Checks the shared OmSdkState, not this instance, so activation through any bridge
            // satisfies it.
            if (!OmSdkState.instance.active) {
                throw IllegalStateException("Method called before OM SDK activation")
            }
            OmPreconditions.checkNotNull(config, "AdSessionConfiguration is null")
            OmPreconditions.checkNotNull(adSessionContext, "AdSessionContext is null")
            // Associate the web view ad view with the OMID ad session.
            val adSession = OmAdSessionImpl(config, adSessionContext)
            adSession.registerAdView(webView);
            // Stored before start, so if start throws, finish can still close this session.
            this.adSession = adSession
            // Create the OmAdEvents for the ad session.
            this.adEvents = OmAdEvents.create(adSession);

            // Start the ad session.
            adSession.start();

            return adSession;
        } catch (e: Exception) {
            Log.e("OM SDK", "create Ad Session", e)
            throw OmSdkException.CreateAdSessionException(
                "OMSDK failed to create ad session.",
                e
            );
        }
    }

    override fun isActive(): Boolean {
        return OmSdkState.instance.active
    }

    override fun activate(context: Context, partnerName: String, version: String): Boolean {
        try {
            // TextUtils.isEmpty treats null and "" alike; a failed check is caught below and
            // activate returns false.
            require(!TextUtils.isEmpty(partnerName)) { "Name is null or empty" }
            require(!TextUtils.isEmpty(version)) { "Version is null or empty" }
            this.mPartner = OmPartner(partnerName, version)
            OmSdkState.activate(context)
            return OmSdkState.instance.active
        } catch (e: Exception) {
        }
        // Any exception from validation or OmSdkState.activate ends here as false instead of
        // propagating.
        return false
    }

    override fun loadAd() {
        // No-op before createAdSession or after finish, since adEvents is null then.
        adEvents?.run {
            try {
                loadAd()
            } catch (e: Exception) {
                throw OmSdkException.LoadAdException("OMSDK failed to load ad.", e);
            }
        }
    }

    override fun triggerImpression() {
        adEvents?.run {
            try {
                triggerImpression()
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
            adSession = null
            adEvents = null
        }
    }
}
