package quatevan.omsdk

import com.iab.omid.library.rakuten.adsession.AdSession as OmAdSession
import android.content.Context
import android.webkit.WebView

/**
 * Expected order is activate, createAdSession, loadAd, triggerImpression, then finish; event calls
 * made without a session do nothing.
 */
interface OmSdkBridge {

    /**
     * Each create() call returns a new OmSdkBridgeImpl with its own partner and session, while
     * activation state lives in the shared OmSdkState.
     */
    companion object OmSdkBridgeFactory {
        @JvmStatic
        fun create(): OmSdkBridge {
            return OmSdkBridgeImpl()
        }
    }

    /**
     * Method that generates an [com.iab.omid.library.rakuten.adsession.AdSession] that
     * performs measurement and permits the ad to expose to user.
     */
    fun createAdSession(webView: WebView): OmAdSession

    /**
     * Have to be activated before use.
     *
     * @return Returns the status of whether the OM SDK is active or not.
     */
    fun isActive(): Boolean

    /**
     * Activate OM SDK before use.
     *
     * @param context Application context.
     * @param partnerName Partner name.
     * @param version Partner version.
     * @return Returns the status of whether the OM SDK is active or not.
     */
    fun activate(context: Context, partnerName: String, version: String): Boolean

    /**
     * Method that signals that the media creative has loaded.
     */
    fun loadAd()

    /**
     * Method that signals that an impression has occurred.
     */
    fun triggerImpression()

    /**
     * Close the AdSession and end measurement.
     */
    fun finish()

}
