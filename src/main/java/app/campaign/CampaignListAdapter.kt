/*
 * Drives a campaign list with sticky headers. Each row is a section header, a banner, or a row
 * that holds a nested RecyclerView. getItemViewType maps each ListItem's viewType to an int code,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The two
 * nested-list rows hand their filtered campaigns to the injected child adapters, one shared
 * instance per kind. serviceType is the shared filter state, read when binding the point header
 * and point list and when building sticky headers, while the sticky-header callbacks treat only
 * positions 0 and 3 as headers.
 */
package app.campaign

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ralreno.LineDividerDecoration
import app.ralreno.StickyHeaderDecoration.StickyHeaderCallbacks

import databinding.LayoutFeaturedCampaignBannerBinding
import databinding.LayoutFeaturedCampaignHeaderBinding
import databinding.LayoutFeaturedCampaignItemBinding
import databinding.LayoutPointCampaignHeaderBinding
import databinding.LayoutPointCampaignItemBinding

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListAdapterDTO

import listmodel.ListItem

class CampaignListAdapter(
        val adapterDTO: CampaignListAdapterDTO,
        private val featuredCampaignViewAdapter: FeaturedCampaignAdapter,
        private val pointCampaignViewAdapter: CampaignItemAdapter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderCallbacks {

    /**
     * Replaced only through setItems, which itself sends no change notification.
     */
    var items: List<ListItem> = emptyList()
        private set
    /**
     * Holds the resolved show_all_services string when no service is chosen, otherwise the chosen
     * service name that point campaigns must match exactly. It is read through the fragment's
     * resources at construction, so the fragment must already be attached to a context.
     */
    var serviceType = resolveString(R.string.show_all_services)

    /**
     * Int view-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        const val FEATURED_HEADER = 1
        const val FEATURED_LIST = 2
        const val FEATURED_BANNER = 3
        const val POINT_HEADER = 4
        const val POINT_LIST = 5
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    fun setItems(items: List<ListItem>) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any viewType outside the five listed falls back to POINT_LIST, so it gets the point item
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].viewType) {
            ListItem.Companion.ViewType.FEATURED_HEADER -> FEATURED_HEADER
            ListItem.Companion.ViewType.FEATURED_LIST -> FEATURED_LIST
            ListItem.Companion.ViewType.FEATURED_BANNER -> FEATURED_BANNER
            ListItem.Companion.ViewType.POINT_HEADER -> POINT_HEADER
            ListItem.Companion.ViewType.POINT_LIST -> POINT_LIST
            else -> POINT_LIST
        }
    }

    /**
     * Codes not matched above, POINT_LIST included, fall through to the point item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FEATURED_HEADER -> {
                val view = inflateView(parent, R.layout.layout_featured_campaign_header)
                FeaturedHeaderViewHolder(view)
            }
            FEATURED_LIST -> {
                val view = inflateView(parent, R.layout.layout_featured_campaign_item)
                FeaturedItemViewHolder(view)
            }
            FEATURED_BANNER -> {
                val view = inflateView(parent, R.layout.layout_featured_campaign_banner)
                FeaturedBannerViewHolder(view)
            }
            POINT_HEADER -> {
                val view = inflateView(parent, R.layout.layout_point_campaign_header)
                PointHeaderViewHolder(view)
            }
            else -> {
                val view = inflateView(parent, R.layout.layout_point_campaign_item)
                PointItemViewHolder(view)
            }
        }
    }

    /**
     * Branches on the ListItem's viewType rather than the holder's type; the casts hold because
     * getItemViewType derives the holder type from the same field.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (items[position].viewType) {
            ListItem.Companion.ViewType.FEATURED_HEADER -> {
                (holder as FeaturedHeaderViewHolder).tvHeader.run {
                    // Re-wrapping the current text in a whole-length bold span on every bind keeps
                    // the header bold even if its text was replaced.
                    this.text = SpannableString(text).apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            ListItem.Companion.ViewType.FEATURED_LIST -> {
                // featuredCampaignViewAdapter is one shared instance, so each bind overwrites its
                // campaigns. A null featuredItems leaves the previous campaigns in place.
                this.featuredCampaignViewAdapter.apply {
                    items[position].featuredItems?.let { featuredItems ->
                        this.campaigns = featuredItems.filter {
                            // Entries whose link or image URL fails URLUtil.isValidUrl are
                            // dropped, for example an empty string or one with no scheme.
                            URLUtil.isValidUrl(it.link) && URLUtil.isValidUrl(it.imageUrl)
                        }
                        notifyDataSetChanged()
                    }
                }
                // A fresh two-column grid manager is built on each bind, since a LayoutManager can
                // belong to only one RecyclerView at a time.
                val gridLayoutManager = GridLayoutManager(adapterDTO.fragment.context, 2)
                (holder as FeaturedItemViewHolder).recyclerView.run {
                    this.layoutManager = gridLayoutManager
                    this.adapter = featuredCampaignViewAdapter
                    // Removing before adding keeps exactly one copy of the shared decoration when
                    // this holder is rebound.
                    removeItemDecoration(adapterDTO.itemDecoration)
                    addItemDecoration(adapterDTO.itemDecoration)
                }
            }
            ListItem.Companion.ViewType.FEATURED_BANNER -> {
                // The banner is hidden when it is missing or its image URL or link is the empty
                // string. Any other string, even an invalid URL, keeps it visible.
                if (items[position].banner == null || items[position].banner?.imageUrl == "" || items[position].banner?.link == "") {
                    (holder as FeaturedBannerViewHolder).imageView.visibility = View.GONE
                } else {
                    (holder as FeaturedBannerViewHolder).imageView.visibility = View.VISIBLE
                }
                // The image is loaded whenever a banner object exists, hidden or not. The click
                // listener is given this adapter and the bind-time position.
                items[position].banner?.let {
                    adapterDTO.imageLoaderService.loadPlainImage(adapterDTO.fragment.requireContext(), it.imageUrl, (holder as FeaturedBannerViewHolder).imageView, R.drawable.ic_rectangle_default)
                }
                (holder as FeaturedBannerViewHolder).imageView.setOnClickListener(BannerClickListener(this, position))
            }

            ListItem.Companion.ViewType.POINT_HEADER -> {
                (holder as PointHeaderViewHolder).run {
                    tvHeader.text = SpannableString(tvHeader.text).apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // Tapping the selector opens the fragment's service dialog.
                    this.tvServiceSelector.setOnClickListener{
                        adapterDTO.fragment.showSelectServiceDialog()
                    }
                    // With no service chosen, the selector shows the narrow-down prompt with
                    // ic_polygon; otherwise it shows the chosen name with ic_icon.
                    if (serviceType == resolveString(R.string.show_all_services)) {
                        this.tvServiceSelector.text = resolveString(R.string.narrow_down_by_service)
                        this.tvServiceSelector.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_polygon, 0)
                    } else {
                        this.tvServiceSelector.text = serviceType
                        this.tvServiceSelector.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_icon, 0)
                    }

                    // The lambda returns the fragment's result, so that result decides whether the
                    // touch is consumed and whether the click listener above still fires.
                    this.tvServiceSelector.setOnTouchListener() { view, event ->
                        adapterDTO.fragment.selectServiceTouchListener(holder, view, event)
                    }
                }
            }
            ListItem.Companion.ViewType.POINT_LIST -> {
                // Also a shared instance. Two filters run in order: valid URLs first, then the
                // service match. For example, serviceType "A" keeps only models whose serviceName
                // is exactly "A", while the show-all string keeps every valid entry.
                this.pointCampaignViewAdapter.apply {
                    items[position].pointItems?.let { pointItems ->
                        this.campaigns = pointItems.filter {
                            URLUtil.isValidUrl(it.link) && URLUtil.isValidUrl(it.imageUrl)
                        }.filter { model ->
                            serviceType.equals(context.resources.getString(R.string.show_all_services))
                                    || model.serviceName.equals(serviceType)
                        }
                        notifyDataSetChanged()
                    }
                }

                (holder as PointItemViewHolder).recyclerView.apply {
                    // A new LinearLayoutManager is created per bind, for the same reason as the
                    // grid manager above.
                    layoutManager = LinearLayoutManager(adapterDTO.fragment.requireContext())
                    adapter = pointCampaignViewAdapter
                    // Checking itemDecorationCount adds the divider only on the first bind of this
                    // RecyclerView.
                    if (itemDecorationCount == 0) addItemDecoration(
                            LineDividerDecoration(
                                    ContextCompat.getDrawable(
                                            adapterDTO.fragment.requireContext(),
                                            R.drawable.line_divider
                                    )
                            )
                    )
                    // The bottom padding comes from the fragment, based on the filtered campaign
                    // count, so this step must run after the campaigns are assigned above.
                    setPadding(0, 0, 0, adapterDTO.fragment.getCampaignAdapterBottomPadding(pointCampaignViewAdapter.itemCount))
                }
            }
        }

        // Content descriptions used by UI automation builds
        if ("release" == "automationqa") {
            // Each view type labels the same view that its bind branch above populates.
            when (items[position].viewType) {
                ListItem.Companion.ViewType.FEATURED_HEADER -> {
                    (holder as FeaturedHeaderViewHolder).tvHeader.contentDescription =
                        buildContentDescription("featured_campaign_header_", position)
                }

                ListItem.Companion.ViewType.FEATURED_LIST -> {
                    (holder as FeaturedItemViewHolder).recyclerView.contentDescription =
                        buildContentDescription("featured_campaign_item_recycler_view_", position)
                }

                ListItem.Companion.ViewType.FEATURED_BANNER -> {
                    (holder as FeaturedBannerViewHolder).imageView.contentDescription =
                        buildContentDescription("featured_campaign_banner_image_", position)
                }

                ListItem.Companion.ViewType.POINT_HEADER -> {
                    (holder as PointHeaderViewHolder).tvHeader.contentDescription =
                        buildContentDescription("point_campaign_header_", position)
                }

                ListItem.Companion.ViewType.POINT_LIST -> {
                    (holder as PointItemViewHolder).recyclerView.contentDescription =
                        buildContentDescription("point_campaign_item_recycler_view_", position)
                }
            }
        }
    }

    /**
     * Bolds the header text once at creation; onBindViewHolder applies the bold span again on each
     * bind.
     */
    inner class FeaturedHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding =
                LayoutFeaturedCampaignHeaderBinding.bind(itemView).tvHeader

        val tvHeader: TextView

        init {
            tvHeader = binding
            tvHeader.apply {
                this.text = SpannableString(text).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Builds the detached view the sticky decoration draws: position 0 gets the featured header,
     * and any other header position gets the point header. The point variant sets ic_icon only for
     * a chosen service, keeps the layout's own drawable otherwise, and attaches no listeners.
     */
    override fun createHeaderView(position: Int, parent: RecyclerView): View {
        if (position == 0) {
            return FeaturedHeaderViewHolder(inflateView( parent, R.layout.layout_featured_campaign_header)).itemView
        }

        val pointHeaderView = inflateView(parent, R.layout.layout_point_campaign_header)
        // The ?. leaves the header untouched if the layout has no tv_service_selector.
        pointHeaderView.findViewById<TextView>(R.id.tv_service_selector)?.apply {
            if (serviceType == resolveString(R.string.show_all_services)) {
                this.text = resolveString(R.string.narrow_down_by_service)
            } else {
                this.text = serviceType
                this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_icon, 0)
            }
        }

        return PointHeaderViewHolder(pointHeaderView).itemView
    }

    /**
     * Empty because createHeaderView has already filled in the header's content.
     */
    override fun bindHeader(view: View, position: Int) {}

    // Walks back to the nearest header position at or before the given one
    override fun getHeaderType(position: Int): Int {
        // Example: position 5 steps to 4, then 3, and returns 3; position 2 steps to 1, then 0,
        // and returns 0. The returned position serves as the header type.
        var realPosition = position
        while (!isHeaderType(realPosition)) {
            realPosition--
            if (realPosition < 0) {
                realPosition = 0
                break
            }
        }

        return realPosition
    }

    override fun isHeaderType(position: Int): Boolean {
        // Header positions are fixed at 0 and 3, so the sticky logic relies on the featured header
        // being first and the point header fourth in items.
        return position == 0 || position == 3
    }

    /**
     * Reads through the fragment's resources, so every call needs the fragment attached.
     */
    private fun resolveString(@StringRes id: Int): String {
        return adapterDTO.fragment.resources.getString(id)
    }

    private fun inflateView(parent: ViewGroup, @LayoutRes res: Int): View {
        // attachToRoot false lets RecyclerView add the view itself, while parent still supplies
        // the layout params.
        return LayoutInflater.from(parent.context).inflate(res, parent, false)
    }

    inner class FeaturedItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recyclerView: RecyclerView = LayoutFeaturedCampaignItemBinding.bind(itemView).featuredCampaignRecyclerView
    }

    inner class FeaturedBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = LayoutFeaturedCampaignBannerBinding.bind(itemView).imageView
    }

    inner class PointHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = LayoutPointCampaignHeaderBinding.bind(itemView)

        /**
         * Bolded once at construction; onBindViewHolder bolds it again.
         */
        val tvHeader: TextView = binding.tvHeader.apply {
            this.text = SpannableString(text).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        var tvServiceSelector: TextView = binding.tvServiceSelector
    }

    inner class PointItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recyclerView: RecyclerView = LayoutPointCampaignItemBinding.bind(itemView).pointCampaignRecyclerView
    }

    /**
     * Example: prefix point_campaign_header_ at position 3 gives
     * campaign_list_lv_point_campaign_header_i3.
     */
    private fun buildContentDescription(prefix: String, position: Int): String {
        return "campaign_list_lv_" + prefix + "i" + position
    }

}
