/*
 * showZenviRio splits a benefits response between two adapters by layout type and records in the
 * view model what is shown. onStateChanged hides or shows the banner list as load states arrive.
 * Header taps and link taps both go through onClickLink, which navigates first and then reports
 * the click to analytics.
 */
package sollalio

import android.view.View
import androidx.core.text.HtmlCompat
import app.alnonor.AlnoNorAdapter
import app.alnonor.viewmodel.ZenviRioViewModel
import app.databinding.AlnoNorBinding
import app.model.LayoutType
import app.model.VisibilityState
import app.navdrawer.NavDrawerModuleFactory
import app.rat.RatTracker
import app.webview.UrlNavigator
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel
import jp.co.valvilio.cytevan.android.model.common.VisibilityStateEnums
import jp.co.valvilio.cytevan.android.view.home.rankbenefitscard.ZenviRioFragment
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener
import pointstate.PointInfoState

/**
 * The rank-benefits card's views: fills the pickup list and the carousel from the benefits
 * response and opens a tapped benefit's link.
 */
class ZenviRioWebViewListener(
    val binding: AlnoNorBinding,
    val providerModule: NavDrawerModuleFactory,
    val fragment: ZenviRioFragment,
    val analyticsService: RatTracker,
    val viewModel: ZenviRioViewModel
) : CommonWebViewListener {

    /**
     * Both adapters must be assigned before showZenviRio fills a visible response, or reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listItemAdapter: AlnoNorAdapter
    lateinit var carouselItemAdapter: AlnoNorAdapter

    /** A visible response fills both lists (pickup items in the list, the rest in the carousel). */
    fun showZenviRio(benefits: AlnoNorApiModel) {
        val data = benefits.data
        val items = data?.benefits
        // The card is hidden when data is null, when its state is not VISIBLE, or when the
        // benefits list is null or empty. The adapters are left untouched in that case.
        if (data?.state != VisibilityStateEnums.VISIBLE || items.isNullOrEmpty()) {
            viewModel.isEmpty = true
            viewModel.setBenefitsVisible(VisibilityState.HIDE)
            return
        }
        viewModel.isEmpty = false
        viewModel.alnoNorItems = items
        // Each filled response stores a new timestamp in changeId.
        viewModel.changeId = System.currentTimeMillis()
        // Each filter call gets its own ArrayList copy of the same items.
        val listItems = viewModel.filterByType(LayoutType.TYPE_LIST, ArrayList(items))
        val carouselItems = viewModel.filterByType(LayoutType.TYPE_CAROUSEL, ArrayList(items))
        listItemAdapter.items = listItems
        listItemAdapter.notifyDataSetChanged()
        carouselItemAdapter.items = carouselItems
        carouselItemAdapter.notifyDataSetChanged()
        // These flags follow what the filters returned, so an item whose type matches neither
        // filter shows in neither list.
        viewModel.isListShown = listItems.isNotEmpty()
        viewModel.isCarouselShown = carouselItems.isNotEmpty()
        // The headline is wrapped in bold and parsed as HTML. A null headline leaves the current
        // title text.
        data.rankHeadline?.let {
            binding.titleText.text = HtmlCompat.fromHtml("<b>$it</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        viewModel.setBenefitsVisible(VisibilityState.VISIBLE)
        // The appearance is tracked only when the card has been filled and made visible.
        analyticsService.trackAppear(ZenviRioFragment.TOP, ZenviRioFragment.RAT_CDN)
    }

    /** Loading hides the lists behind the shimmer; a result or an error shows the card again. */
    fun onStateChanged(state: PointInfoState) {
        // INVISIBLE keeps the list's layout space. Any other state leaves the visibility as it
        // was.
        when (state) {
            is PointInfoState.Loading -> binding.bigBannerList.visibility = View.INVISIBLE
            is PointInfoState.PointInfoReady, is PointInfoState.ErrorState ->
                binding.bigBannerList.visibility = View.VISIBLE
            else -> {}
        }
    }

    /** The card's header opens the rank-benefits page. */
    fun onCardClicked() {
        // An empty selectedLink does nothing.
        viewModel.selectedLink.takeIf { it.isNotEmpty() }?.let {
            onClickLink(it, "ptc_app_top_rank_details")
        }
    }

    override fun onClickLink(url: String, target: String) {
        UrlNavigator().navigate(fragment.requireActivity(), url)
        // Clicks with an empty target navigate without being tracked.
        if (target.isNotEmpty()) analyticsService.trackClick(ZenviRioFragment.TOP, target)
    }
}
