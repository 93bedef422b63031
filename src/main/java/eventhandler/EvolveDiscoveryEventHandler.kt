/*
 * Fills the CyroVan card's big and small banner lists from a response and handles taps on banner
 * links. setDiscoverData copies the headline texts and the canLoad and canRefresh flags into the
 * view model, then pushes the filtered banners to whichever adapters are set. onClickLink opens
 * the URL through the hosting activity and may record a click.
 */
package eventhandler

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.ServiceFactory
import app.databinding.EvolveDiscoverBinding
import app.webview.UrlNavigator
import cyrovan.CyroVanViewModel
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener
import selnovik.EvolveBigBannerAdapter
import selnovik.EvolveSmallBannerAdapter

/**
 * The CyroVan (evolve discover) card's banner lists: hands a response to the big and small banner
 * adapters and opens a tapped banner's link.
 */
class EvolveDiscoveryEventHandler(
    val binding: EvolveDiscoverBinding,
    val fragment: CyroVanCardFragment,
    val dependencies: ServiceFactory,
    val viewModel: CyroVanViewModel,
    val navController: NavController
) : CommonWebViewListener {

    /**
     * These four start null; setDiscoverData updates only an adapter that is already set.
     */
    var bigBannerRecyclerView: RecyclerView? = null
    var smallBannerRecyclerView: RecyclerView? = null
    var bigBannerAdapter: EvolveBigBannerAdapter? = null
    var smallBannerAdapter: EvolveSmallBannerAdapter? = null

    /** A visible response fills both banner lists with the banners that have an image. */
    fun setDiscoverData(model: CyroVanModel) {
        val data = model.data
        // A null data block counts as not visible. Both flags turn false, and the adapters keep
        // their old banners.
        if (data?.state != SollaTraStateEnums.VISIBLE) {
            viewModel.canLoad = false
            viewModel.canRefresh = false
            viewModel.notifyChange()
            return
        }
        val bigArea = data.bigBannersArea
        val smallArea = data.smallBannersArea
        // The big area supplies the headline and subheadline, and the small area's headline
        // becomes the caption. A missing area leaves that text null.
        viewModel.headline = bigArea?.headline
        viewModel.subheadline = bigArea?.subHeadline
        viewModel.caption = smallArea?.headline
        // A null area gives an empty list. Banners with a null or empty imageUrl are dropped, so
        // three banners with one blank image leave two.
        val bigBanners = bigArea?.banners.orEmpty().filter { !it.imageUrl.isNullOrEmpty() }
        val smallBanners = smallArea?.banners.orEmpty().filter { !it.imageUrl.isNullOrEmpty() }
        bigBannerAdapter?.let {
            it.banners = bigBanners
            it.notifyDataSetChanged()
        }
        smallBannerAdapter?.let {
            it.banners = smallBanners
            it.notifyDataSetChanged()
        }
        // canLoad follows the big list and canRefresh follows the small one. Each is false when
        // every banner in its list was filtered out.
        viewModel.canLoad = bigBanners.isNotEmpty()
        viewModel.canRefresh = smallBanners.isNotEmpty()
        viewModel.notifyChange()
    }

    /** [text] at [sizeSp] in the asset font [fontPath], to be joined into [view]'s text. */
    fun styledText(text: String, view: TextView, sizeSp: Float, fontPath: String): Spanned {
        val span = SpannableString(text)
        // sizeSp.toInt() drops the fraction, so 14.7 becomes 14. The true flag reads that size in
        // dip.
        span.setSpan(AbsoluteSizeSpan(sizeSp.toInt(), true), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(TypefaceSpan(Typeface.createFromAsset(view.context.assets, fontPath)), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    override fun onClickLink(url: String, target: String) {
        // With no attached activity the link is not opened, but the click below is still tracked.
        fragment.activity?.let { UrlNavigator().navigate(it, url) }
        // An empty target records no click.
        if (target.isNotEmpty()) fragment.ratTracker.trackClick(CyroVanCardFragment.TOP, target)
    }
}
