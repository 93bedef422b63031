/*
 * BannerAdBuilder collects one ad view's settings into an AdViewStore, mirroring every ViewBuilder
 * setter and getter onto it, and build() turns the store's provider into a BannerAdFactoryImpl.
 * The factory then serves that spot: it picks a size calculator by the spot's ad format and hands
 * out a fixed load mode, the impression and click trackers, a viewability stream keyed by the
 * spot, and a new loader. Session data lives in the extras Bundle under the Ad_Session key;
 * withSession sets it and resetSession replaces it with an empty Bundle.
 */
package quatevan.carousel

import android.os.Bundle
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent

import com.valvilio.android.ads.runa.AdSize
import com.valvilio.android.ads.runa.AdStateListener
import com.valvilio.android.ads.runa.internal.presentation.view.BannerAdClient
import com.valvilio.android.ads.runa.internal.presentation.view.RunaAdViewGroup
import com.valvilio.android.ads.runa.key.Ad
import com.valvilio.android.ads.runa.key.AdSpotBranch

import java.io.Serializable

import org.json.JSONObject

class BannerAdFactoryImpl private constructor(private val provider: AdSpotInfo) : BannerAdFactory {
    override fun getProvider(): AdSpotInfo {
        return this.provider
    }

    override fun createAdView(client: BannerAdClient, size: Size, adSizeType: AdSizeType): SizeCalculator {
        // Only INTERSTITIAL gets AdaptiveSizeCalculator; BANNER and every other format fall to
        // CustomSizeCalculator. A new calculator is made on each call.
        val calculator = when (provider.getAdFormat()) {
            AdFormat.INTERSTITIAL -> AdaptiveSizeCalculator(client, size, adSizeType)
            else -> CustomSizeCalculator(client, size, adSizeType)
        }
        return calculator
    }

    override fun getType(): AdLoader2 {
        return AdLoadMode.NORMAL
    }

    override fun getAdSpec(): AdSpec {
        // ImpressionTracker here and ClickTracker below are returned as the same objects on every
        // call, shared by all factories.
        return ImpressionTracker
    }

    override fun getAdEvents(): AdEvents {
        return ClickTracker
    }

    override fun getKeyStream(): KeyStream<String> {
        // Builds a new stream on each call, keyed by the spot key the provider reports at that
        // moment, paired with the shared ViewableObserver.
        return ViewabilityUseCase(
            getProvider().getSpotKey(), ViewableObserver
        )
    }

    override fun getLoader(): Loader {
        // Each call makes a fresh LoaderImpl with its own OmAdTracker, so a caller that needs a
        // single loader must keep the result.
        return LoaderImpl(OmAdTracker())
    }

    class BannerAdBuilder private constructor(private val viewState: ViewState) : ViewBuilder {

        /**
         * Each builder gets its own new AdViewStore around the given view group.
         */
        constructor(viewGroup: RunaAdViewGroup) : this(AdViewStore.create(viewGroup))


        fun withSize(width: Int, height: Int): BannerAdBuilder {
            this.viewState.setSize(width, height)
            return this
        }

        /**
         * Stores String, Int, Double, Long, Bundle and Serializable values as they are,
         * a JSONObject as its string form, and ignores anything else.
         */
        fun withExtra(key: String, value: Any): BannerAdBuilder {
            // JSONObject gets its own branch because it is not Serializable. For example,
            // withExtra("n", 3) stores the Int 3, a JSONObject {"a":1} is stored as the string
            // {"a":1}, and an Android View is dropped without error. Blank keys are dropped later
            // by AdViewStore.putExtra.
            when (value) {
                is String, is Int, is Double, is Long, is Bundle, is Serializable -> {
                    viewState.putExtra(key, value)
                }
                is JSONObject -> {
                    viewState.putExtra(key, value.toString())
                }
                else -> {
                }
            }
            return this
        }

        fun withSession(instanceState: Bundle): BannerAdBuilder {
            // If setBundle later replaces the extras Bundle, this session entry goes with the old
            // Bundle.
            viewState.putExtra(Ad.Ad_Session.key, instanceState)
            return this
        }

        fun resetSession(): BannerAdBuilder {
            // The key is kept and mapped to a new empty Bundle rather than removed.
            viewState.putExtra(Ad.Ad_Session.key, Bundle())
            return this
        }

        override fun putExtra(key: String, value: Any): ViewBuilder {
            // Calls through ViewBuilder pass through the same type filter as withExtra.
            return withExtra(key, value)
        }

        override fun withBundle(bundle: Bundle): ViewBuilder {
            // Sets only the session entry, whereas setBundle replaces the whole extras Bundle.
            return withSession(bundle)
        }

        override fun setBundle(value: Bundle) {
            viewState.setExtras(value)
        }

        override fun setAttributes(attributes: AttributeSet?) {
            viewState.setAttributes(attributes)
        }

        override fun setAdSize(value: AdSize) {
            viewState.setAdSize(value)
        }

        override fun setListener(listener: AdStateListener?) {
            viewState.setListener(listener)
        }

        override fun setSpotBranch(value: AdSpotBranch) {
            viewState.setSpotBranch(value)
        }

        override fun setSpotId(value: String) {
            viewState.setSpotId(value)
        }

        override fun setMotionListener(function: ((MotionEvent) -> Unit)?) {
            viewState.setMotionListener(function)
        }

        override fun setAdType(value: AdFormat) {
            viewState.setAdType(value)
        }

        override fun setSize(width: Int, height: Int): ViewBuilder {
            return withSize(width, height)
        }

        override fun setKeyword(value: String) {
            viewState.setKeyword(value)
        }

        override fun getAdSize(): AdSize {
            return viewState.getAdSize()
        }

        override fun getAdType(): AdFormat {
            return viewState.getAdType()
        }

        override fun getSpotId(): String {
            return viewState.getSpotId()
        }

        override fun getSpotBranch(): AdSpotBranch {
            return viewState.getSpotBranch()
        }

        override fun getKeyword(): String {
            return viewState.getKeyword()
        }

        override fun getBundle(): Bundle {
            return viewState.getExtras()
        }

        override fun getListener(): AdStateListener? {
            return viewState.getListener()
        }

        override fun getMotionListener(): ((MotionEvent) -> Unit)? {
            return viewState.getMotionListener()
        }

        override fun build(): BannerAdFactoryImpl {
            // Each build() wraps a new adapter around the same store. The cast throws
            // ClassCastException unless that provider also implements AdSpotInfo.
            val adProvider = viewState.createProvider()
            val spotInfo = adProvider as AdSpotInfo
            return BannerAdFactoryImpl(spotInfo)
        }

        override fun reset(): ViewBuilder {
            return resetSession()
        }
    }
}
