package quatevan.carousel

import android.app.Activity
import com.valvilio.gap.ads.client.http.State
import com.valvilio.android.ads.runa.ErrorState
import com.valvilio.android.ads.runa.InterstitialAdListener
import com.valvilio.android.ads.runa.InterstitialAdSpotData
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.Bid
import java.util.UUID

/**
 * Controller for Interstitial Ads
 * Handles ad spot setup, bidding, and listener dispatching.
 */
internal class InterstitialAdController(iInterstitialAd: IInterstitialAd) :
    AdSpotProvider by iInterstitialAd.spotProvider,
    AdLoader2 by iInterstitialAd.loader,
    AdListener<Bid> {

    /** Interstitial Ad provider */
    private val interstitialAd = iInterstitialAd

    /** Unique identifier for the ad request */
    private val uuid: String = UUID.randomUUID().toString()

    /** Event sink for handling bid results and errors */
    private val bidHandler: EventSink<Bid> = EventSink(listener = this@InterstitialAdController)

    /**
     * This listener is static and shared by every controller and ad, so only one interstitial's
     * listener is held at a time.
     */
    companion object {
        /** Global listener for interstitial events */
        private var interstitialAdListener: InterstitialAdListener? = null

        /** Sets the global [InterstitialAdListener] */
        fun setListener(listener: InterstitialAdListener?) {
            interstitialAdListener = listener
        }

        /** Returns the current global [InterstitialAdListener] */
        fun getListener(): InterstitialAdListener? {
            return interstitialAdListener
        }

        /** Initializes [AdView] inside an [Activity] */
        fun setUpActivity(activity: Activity) {
            // The key is RUNA_ACTIVITY + ":1", the same key addExtrasAndStart writes the spot
            // Bundle under.
            val data = activity.intent.getBundleExtra("${InterstitialLayouts.RUNA_ACTIVITY}${InterstitialLayouts.RUNA_PAYLOAD}")

            // A missing Bundle becomes a spot with an empty id, so the view is still built.
            val spotData = data?.toInterstitialAdSpotData() ?: InterstitialAdSpotData("")

            // Unlike the Bundle, a missing payload is fatal. It throws IllegalStateException
            // before any content view is set.
            val value = InterstitialLayouts.getSerializableFromIntent(
                activity,
                "${InterstitialLayouts.RUNA_ACTIVITY}${InterstitialLayouts.SERIALIZABLE_PAYLOAD}"
            ) ?: throw IllegalStateException("Data is lost.")

            // ForwardingAdStateListener looks up the global listener at each event, so events
            // reach whichever listener is set at that moment.
            activity.setContentView(
                InterstitialLayouts.createView(
                    activity = activity,
                    data = spotData,
                    listener = ForwardingAdStateListener(),
                    value = value
                )
            )
        }

        /** Dismiss interstitial by listener  */
        fun dismiss() {
            // onDismiss fires first, then the listener is cleared so later events from the closed
            // ad reach nobody.
            getListener()?.onDismiss()
            setListener(null)
        }
    }

    /**
     * Requests a bid for this ad spot and forwards the result or error to [bidHandler].
     */
    fun load() {
        // spotData and requestBid come from the delegated AdSpotProvider and AdLoader2. bidHandler
        // was created with this controller as its listener.
        this.requestBid(adSpotData = spotData, uuid = uuid, onSuccess = { v -> bidHandler.handleResult(v) }, onError = { _, error ->
            bidHandler.handleError(error)
        })
    }

    /**
     * Handles successful bid responses.
     *
     * Notifies the [InterstitialAdLoadListener] of a successful load only if a callback is registered.
     * @param value Validated [Bid] from the bid response.
     */
    override fun onBidSuccess(value: Bid) {
        // The Bid is wrapped as the Serializable payload and the spot data turned into a Bundle,
        // so both can travel as Intent extras to RunaActivity.
        loadListener?.onLoadSuccess(InterstitialAdImpl.create(spotData.toBundle(), ValueWrapper.wrap(value)))
    }

    /**
     * Handles bid request failures.
     *
     * Notifies the [InterstitialAdLoadListener] of a failure only if a callback is registered.
     * @param value The [Bid] that was returned, if any.
     * @param error2 The [State] describing the failure.
     */
    override fun onBidFailure(value: Bid?, error2: State) {
        // Every failure is reported as UNFILLED; the given State and any partial Bid are dropped.
        loadListener?.onLoadFailure(ErrorState.UNFILLED)
    }
}
