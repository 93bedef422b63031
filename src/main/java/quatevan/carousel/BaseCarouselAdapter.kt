/*
 * Base RecyclerView adapter for ad carousels that also implements CarouselAdProvider by passing
 * each provider method it overrides straight to the provider given at construction. Subclasses
 * load ads through addAds and refresh the display through reloadItems. The layout settings read
 * here (size type, spacing, separator width and offsets) decide how subclasses build and bind
 * rows. The ad list is handed in by the caller and returned as is, so the caller and the adapter
 * share one list object.
 */
package quatevan.carousel

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.CarouselAdStateListener
import com.valvilio.android.ads.runa.internal.presentation.view.BannerAdClient
import com.valvilio.android.ads.runa.internal.presentation.view.RunaAdViewGroup
import org.json.JSONObject

abstract class BaseCarouselAdapter(
    iCarouselAdProvider: CarouselAdProvider,
    private val adViewList: ArrayList<AdView>
) : RecyclerView.Adapter<BaseViewHolder>(), CarouselAdProvider {

    /**
     * Subclasses load the given ads into the shared list and return an adapter so that further
     * calls can be chained.
     */
    abstract fun addAds(adViews: List<AdView>): BaseCarouselAdapter
    private val provider = iCarouselAdProvider

    override fun getContext(): Context {
        return provider.getContext()
    }

    override fun getHostContext(): Context {
        return provider.getHostContext()
    }

    override fun getAdViewGroup(): RunaAdViewGroup {
        return provider.getAdViewGroup()
    }

    override fun getTrackingPairs(): Array<Pair<String, JSONObject>> {
        return provider.getTrackingPairs()
    }

    override fun getExtraParams(): Array<Pair<String, JSONObject>> {
        return provider.getExtraParams()
    }

    override fun getBannerClients(): Array<BannerAdClient> {
        return provider.getBannerClients()
    }

    override fun getStateListener(): CarouselAdStateListener? {
        return provider.getStateListener()
    }

    override fun isCarouselEnabled(): Boolean {
        return provider.isCarouselEnabled()
    }

    override fun getAdSizeType(): AdSizeType {
        return provider.getAdSizeType()
    }

    override fun getSpacingWidth(): Int {
        return provider.getSpacingWidth()
    }

    override fun getSeparatorWidth(): Int {
        return provider.getSeparatorWidth()
    }

    override fun getLeadingOffset(): Int {
        return provider.getLeadingOffset()
    }

    override fun getTrailingOffset(): Int {
        return provider.getTrailingOffset()
    }

    override fun isLooping(): Boolean {
        return provider.isLooping()
    }

    override fun getCurrentIndex(): Int {
        return provider.getCurrentIndex()
    }

    override fun getSavedState(): Bundle? {
        return provider.getSavedState()
    }

    /**
     * Neither subclass here notifies RecyclerView from addAds, only from this method, so call it
     * after addAds for new ads to appear.
     */
    abstract fun reloadItems()

    /**
     * Returns the caller's list itself rather than a copy, so changes made by either side are seen
     * by the other.
     */
    open fun getAdViewList(): ArrayList<AdView> {
        return adViewList
    }
}
