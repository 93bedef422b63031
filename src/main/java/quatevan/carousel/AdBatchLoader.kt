/*
 * Loads a batch of ad views with one bid request and tracks when every view has either rendered or
 * failed. load() resets the counters, sets this object as each view's listener and asks the bid
 * source for bids. onBidsReceived and onBidsFailed then bind each result to a view's reception by
 * impid. Per-view outcomes come through onViewLoaded and onLoadFailure, and checkAllLoadsFinished
 * reports the loaded views once successes plus failures reach the view count.
 */
package quatevan.carousel

import android.view.View
import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.http.State
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.AdLoader
import com.valvilio.android.ads.runa.AdLoaderStateListener
import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.internal.presentation.view.BannerAdClient
import com.valvilio.android.ads.runa.internal.presentation.view.BaseAdView
import com.valvilio.android.ads.runa.track.Track
import java.util.UUID

internal class AdBatchLoader(
    private val adLoader: AdLoader,
    iAdLoader: AdLoaderProvider,
) : AdLoaderStateListener(), ClientProvider by iAdLoader.getClientProvider(),
    AdListener<Array<AdLoaderValidationResult>>, Reception.Reservation<AdView> {

    private val iAdLoaderSource: AdLoader2 = iAdLoader.getAdLoaderSource()

    /**
     * One random id per loader instance, passed with every loadBids call, so repeated loads on the
     * same loader share it.
     */
    private val sessionId = UUID.randomUUID().toString()

    /**
     * Goes Idle to Loading in load(), to Rendered when bids arrive or fail, and back to Idle only
     * if loadBids throws; only Loading blocks a new load.
     */
    private var loadState: CarouselLoadState = CarouselLoadState.IdleState

    private val validator = BidValidator(this)

    val isLoading: Boolean
        get() = loadState == CarouselLoadState.LoadingState

    var loadedViews: MutableList<BannerAdClient> = mutableListOf()
        private set
    private var failureCount = 0

    /**
     * With 3 views, 2 successes and 1 failure give 2 + 1 = 3, so the listener gets the 2 loaded
     * views; 0 successes and 3 failures give an empty list.
     */
    private fun checkAllLoadsFinished() {
        if (loadedViews.size + failureCount == adViews.size) {
            if (loadedViews.size > 0) {
                listener?.onAllLoadsFinished(adLoader, loadedViews.map { it as AdView })
            } else {
                listener?.onAllLoadsFinished(adLoader, emptyList())
            }
        }
    }

    override fun onBidsReceived(data: Array<AdLoaderValidationResult>) {
        // For each view, every validation result registers a callback on its reception, and a
        // callback acts only when the reception's id equals the bid's impid, so a result binds
        // only to its own spot.
        adViews.iterator().forEach { client ->
            val reception = (client as BaseAdView).getBindable()
            var isExist = false
            data.iterator().forEach { validationResult ->
                val isSuccess = validationResult.isValid
                val bid = validationResult.bid
                val bindError = validationResult.error
                if (isSuccess) {
                    reception.onSuccess { id, onSuccess ->
                        if (id == bid.impid) {
                            isExist = true
                            // Only a Reception can be reserved; other bindables get the bid
                            // without being reserved.
                            if (reception is Reception<*>) {
                                @Suppress("UNCHECKED_CAST")
                                (reception as Reception<AdView>).reserve(this)
                            }
                            onSuccess(bid)
                        }
                    }
                } else {
                    reception.onFailure { id, onFailure ->
                        if (id == bid.impid) {
                            isExist = true
                            onFailure(bid, bindError)
                        }
                    }
                }
            }
            // A view that no callback matched by the end of the loop fails with NoContentError.
            if (!isExist) {
                Logger.d("Not Exist : ${client.getAdSpotId()}")
                Logger.d("Not Exist : ${client.getAdSpotCode()}")
                reception.onFailure { _, onFailure ->
                    onFailure(null, AdLoadError.NoContentError())
                }
            }
        }
        // Leaving Loading here lets load() run again while views may still be rendering.
        loadState = CarouselLoadState.RenderedState
    }

    override fun onBidsFailed(results: Array<AdLoaderValidationResult>?, state: State) {
        val clients = adViews
        clients.iterator().forEach { client ->
            val reception = (client as BaseAdView).getBindable()
            // With results, every result is sent as a failure to every view without checking
            // impid; without results, each view fails with the request state.
            if (results != null) {
                results.iterator().forEach {
                    reception.onFailure { _, onFailure ->
                        onFailure(it.bid, it.error)
                    }
                }
            } else {
                reception.onFailure { _, onFailure ->
                    onFailure(null, state)
                }
            }
        }
        // With no views, no per-view callback can come, so completion is checked here; with
        // failureCount at 0 the listener gets an empty list.
        if (clients.isEmpty()) {
            checkAllLoadsFinished()
        }
        loadState = CarouselLoadState.RenderedState
    }

    /**
     * Load multiple AdViews.
     */
    fun load() {
        if (isLoading) {
            Logger.warn("Still loading ad.")
            return
        }
        // An empty batch is reported through the validator as an AdViewError and never reaches the
        // bid source.
        if (adViews.isEmpty()) {
            Logger.error("Must be add one or more AdViews.")
            validator.report(
                AdLoadError.AdViewError(
                    errorDetail = ErrorDetail(errorMessage = "Must be add one or more AdViews."),
                    callback = true
                )
            )
            return
        }
        loadedViews = mutableListOf()
        failureCount = 0
        AdViewUtils.applyListener(adViews, this)
        try {
            loadState = CarouselLoadState.LoadingState
            // Results go to validator.applyValidator and request errors to validator.report; the
            // reporter's first argument is ignored.
            iAdLoaderSource.loadBids(
                data = AdViewUtils.toAdSpotDataArray(adViews),
                sessionId = sessionId,
                extras = extras,
                block = {
                    validator.applyValidator(it)
                },
                reporter = { _, error ->
                    validator.report(error)
                }
            )
        } catch (e: Exception) {
            // If the request throws right away, the state goes back to Idle so load() can be
            // retried.
            loadState = CarouselLoadState.IdleState
            // If tracking fails, the error is only logged; if Track.error throws, the OtherError
            // report is skipped.
            runCatching {
                // Joins the non-blank spot ids with commas, so ids "a", "" and "b" give "a, b".
                val idString = with(StringBuilder()) {
                    adViews.iterator().forEach {
                        if (it.getAdSpotId().isNotBlank()) {
                            if (isNotEmpty()) {
                                append(", ")
                            }
                            append(it.getAdSpotId())
                        }
                    }
                    this.toString()
                }
                // adViews is not empty here, because load() returns early for an empty list.
                adViews[0].run {
                    Track.error(
                        adSpotId = idString,
                        sessionId = this.getSessionId(),
                        place = "AdLoaderModel|load",
                        exception = e,
                        note = idString.takeIf {
                            it.isNotBlank()
                        }?.let {
                            "All included IDs are $idString"
                        } ?: "AdSpotID is empty."
                    )
                }
                validator.report(
                    AdLoadError.OtherError(
                        errorDetail = ErrorDetail(
                            throwable = e,
                            errorMessage = "Occurred an unknown error."
                        ),
                        callback = true
                    )
                )
            }.onFailure {
                Logger.e("Occurred error", it)
            }
        }
    }

    override fun onViewLoaded(result: Result<AdView>) {
        runCatching {
            // getOrThrow turns a failed Result into an exception, so a failed view is counted in
            // failureCount instead of loadedViews.
            val view = result.getOrThrow()
            loadedViews.add(view)
            onLoadSuccess(view)
        }.onFailure {
            failureCount++
        }
        checkAllLoadsFinished()
    }

    // Listener events
    override fun onAdClosed() {
        listener?.onAdClosed()
    }

    override fun onClick(adView: View?, error: com.valvilio.android.ads.runa.ErrorState?) {
        listener?.onClick(adView, error)
    }

    override fun onLeftApplication() {
        listener?.onLeftApplication()
    }

    override fun onLoadFailure(adView: View?, errorState: com.valvilio.android.ads.runa.ErrorState) {
        // Listener exceptions are caught, so a callback that throws cannot stop the failure from
        // being counted.
        try {
            listener?.onLoadFailure(adView, errorState)
        } catch (e: Exception) {
            Logger.e("onLoadFailure", e)
        }
        failureCount++
        checkAllLoadsFinished()
    }

    /**
     * Leaves the counters alone; successes are counted in onViewLoaded, which calls this.
     */
    override fun onLoadSuccess(adView: View?) {
        try {
            listener?.onLoadSuccess(adView)
        } catch (e: Exception) {
            Logger.e("onLoadSuccess", e)
        }
    }
}
