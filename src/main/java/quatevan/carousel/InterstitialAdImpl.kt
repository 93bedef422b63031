package quatevan.carousel

import android.app.Activity
import android.content.ActivityNotFoundException
import android.os.Bundle
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.InterstitialAd
import com.valvilio.android.ads.runa.InterstitialAdListener
import java.io.Serializable

/**
 * Concrete implementation of [InterstitialAd].
 * - Opens [RunaActivity] with Intent data prepared from [data].
 * - Exposes [interstitialAdListener] for bridging lifecycle callbacks.
 */
class InterstitialAdImpl private constructor(
    private val data: Bundle,
    private val payload: ValueWrapper<Serializable>
) : InterstitialAd() {

    // Listener of this ad; handed to the controller when the ad is shown
    private var interstitialAdListener: InterstitialAdListener? = null

    /**
     * Returns the current [InterstitialAdListener].
     */
    override fun getInterstitialAdListener(): InterstitialAdListener? {
        return interstitialAdListener
    }

    /**
     * Assigns a new [InterstitialAdListener].
     */
    override fun setInterstitialAdListener(listener: InterstitialAdListener?) {
        interstitialAdListener = listener
    }

    /**
     * Starts the interstitial via [RunaActivity]. Clears global listener on launch failure.
     */
    override fun show(activity: Activity) {
        try {
            // RunaActivity is a separate activity and reaches this listener only through the
            // controller's companion, so it must be stored before launch. Showing another ad
            // replaces it.
            InterstitialAdController.setListener(listener = getInterstitialAdListener())
            InterstitialLayouts.launch(
                activity = activity,
                InterstitialLayouts.RUNA_PAYLOAD to data,
                InterstitialLayouts.SERIALIZABLE_PAYLOAD to payload
            )
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is handled here. The global listener is reset so it
            // does not keep pointing at an ad that never opened.
            Logger.e("show", e)
            InterstitialAdController.setListener(listener = null)
        }
    }

    /**
     * Companion object providing a factory for creating [InterstitialAd].
     */
    companion object Factory {

        /**
         * Creates a new [InterstitialAd]
         * @param data Container of Bundle
         * @param payload Container of Serialized data
         * @return A new [InterstitialAd] instance
         */
        fun create(data: Bundle, payload: ValueWrapper<Serializable>): InterstitialAd {
            // The instance keeps data and payload as passed in; show() sends both as Intent
            // extras.
            return InterstitialAdImpl(data = data, payload = payload)
        }
    }
}
