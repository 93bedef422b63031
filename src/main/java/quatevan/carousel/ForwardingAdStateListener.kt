package quatevan.carousel

import android.view.View
import com.valvilio.android.ads.runa.AdStateListener
import com.valvilio.android.ads.runa.ErrorState

/**
 * Forwards stateful ad lifecycle events from internal [RunaActivity]
 * to the global [InterstitialAdListener]. Views are not forwarded.
 */
internal class ForwardingAdStateListener : AdStateListener() {

    /**
     * Called when the ad is closed
     */
    override fun onAdClosed() {
        // The listener is fetched per event, not captured, so clearing or replacing it takes
        // effect immediately. A null listener drops the event.
        InterstitialAdController.getListener()?.onAdClosed()
    }

    /**
     * Called when the ad is clicked.
     */
    override fun onClick(view: View?, errorState: ErrorState?) {
        // The view is replaced with null, so the internal AdView never reaches the app's listener;
        // errorState passes through unchanged.
        InterstitialAdController.getListener()?.onClick(null, errorState)
    }

    /**
     * Called when the user leaves
     * the application due to a tap on the ad.
     */
    override fun onLeftApplication() {
        InterstitialAdController.getListener()?.onLeftApplication()
    }

    /**
     * Called when the ad failed to load.
     */
    override fun onLoadFailure(view: View?, errorState: ErrorState) {
        InterstitialAdController.getListener()?.onLoadFailure(null, errorState)
    }

    /**
     * Called when the ad has been successfully loaded.
     */
    override fun onLoadSuccess(view: View?) {
        InterstitialAdController.getListener()?.onLoadSuccess(null)
    }
}
