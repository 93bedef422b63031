/*
 * Holds the settings of one ad view as mutable fields behind the ViewState interface: size, spot
 * id and branch, keyword, ad size, format, listeners, attributes and an extras Bundle. Setters
 * overwrite their field, and setSize and putExtra return the store for chaining. createProvider
 * wraps this same store in a ViewStateAdapter. The view group given at creation is only kept so
 * getViewGroup can return it.
 */
package quatevan.carousel

import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent

import com.valvilio.android.ads.runa.AdSize
import com.valvilio.android.ads.runa.AdStateListener
import com.valvilio.android.ads.runa.internal.presentation.view.RunaAdViewGroup
import com.valvilio.android.ads.runa.key.AdSpotBranch

internal class AdViewStore private constructor(private val viewGroup: RunaAdViewGroup) : ViewState {
    override fun setSize(width: Int, height: Int): ViewState {
        this.width = width
        this.height = height
        return this
    }

    override fun putExtra(key: String, value: Any): ViewState {
        // Blank or empty keys are dropped without error. Any other key goes into whatever Bundle
        // extras holds at that moment, so puts made after setExtras land in the Bundle passed
        // there.
        if (key.isNotBlank()) {
            AdViewUtils.putObject(this.getExtras(), key, value)
        }
        return this
    }

    override fun setExtras(value: Bundle) {
        // Keeps the caller's Bundle object itself, and later putExtra calls pass that same object
        // to AdViewUtils.putObject.
        this.extras = value
    }

    override fun setAttributes(attributes: AttributeSet?) {
        this.attributes = attributes
    }

    override fun setAdSize(value: AdSize) {
        this.adSize = value
    }

    override fun setListener(listener: AdStateListener?) {
        this.listener = listener
    }

    override fun setSpotBranch(value: AdSpotBranch) {
        this.spotBranch = value
    }

    override fun setSpotId(value: String) {
        spotId = value
    }

    override fun setMotionListener(function: ((MotionEvent) -> Unit)?) {
        this.motionListener = function
    }

    override fun setAdType(value: AdFormat) {
        this.adType = value
    }

    override fun getSpotId(): String {
        return spotId
    }

    override fun getKeyword(): String {
        return keyword
    }

    override fun setKeyword(value: String) {
        this.keyword = value
    }

    override fun getSpotBranch(): AdSpotBranch {
        return spotBranch
    }

    override fun getAdSize(): AdSize {
        return adSize
    }

    override fun getAdType(): AdFormat {
        return adType
    }

    override fun getListener(): AdStateListener? {
        return listener
    }

    override fun getMotionListener(): ((MotionEvent) -> Unit)? {
        return motionListener
    }

    override fun getExtras(): Bundle {
        return extras
    }

    fun getWidth() = width

    fun getHeight() = height

    fun getSessionBundle(): Bundle {
        // Derived from the extras Bundle as it stands at call time.
        return BundleHelper.toSessionBundle(getExtras())
    }

    /**
     * Until they are set, the fields hold a 0x0 size, an empty spot id and keyword,
     * AdSize.DEFAULT, AdSpotBranch.NOTHING, BANNER format, no listeners and a fresh empty Bundle.
     */
    private var width: Int = 0

    private var height: Int = 0

    private var spotId: String = ""
    private var keyword: String = ""
    private var attributes: AttributeSet? = null
    private var adSize: AdSize = AdSize.DEFAULT
    private var listener: AdStateListener? = null
    private var spotBranch: AdSpotBranch = AdSpotBranch.NOTHING
    private var motionListener: ((MotionEvent) -> Unit)? = null
    private var adType: AdFormat = AdFormat.BANNER
    private var extras: Bundle = Bundle()

    companion object Factory {
        // Returns the store typed as ViewState, so getWidth, getViewGroup or getSessionBundle are
        // reachable only through a cast.
        fun create(viewGroup: RunaAdViewGroup): ViewState {
            return AdViewStore(viewGroup)
        }
    }

    override fun createProvider(): AdProvider {
        return ViewStateAdapter(this)
    }

    fun getViewGroup(): RunaAdViewGroup {
        return this.viewGroup
    }
}
