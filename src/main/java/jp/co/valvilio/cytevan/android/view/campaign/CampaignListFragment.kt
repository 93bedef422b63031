/*
 * Shows a campaign list and fetches an access token and the campaign list through a view-model
 * each time the fragment resumes on a cellular, Wi-Fi or ethernet connection. Without such a
 * connection, or when the error LiveData emits, it shows an animated error instead. onViewCreated
 * must run first: it binds the view, takes services from the application component, builds the
 * view-model, registers observers and a uiState collector, and wires the RecyclerView. Picking a
 * service stores serviceType, rebuilds the adapter items, hides the selector panel, scrolls back
 * and posts scrollRunnable after a short delay.
 */
package jp.co.valvilio.cytevan.android.view.campaign

import android.content.Context
import android.graphics.Insets
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowMetrics
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException
import app.campaignlist.CampaignListViewModel
import app.campaign.CampaignListAdapter
import app.campaign.FeaturedCampaignAdapter
import app.campaign.CampaignItemAdapter
import app.campaign.select.CampaignSelectAdapter
import app.campaign.view.CampaignViewController
import app.databinding.GarveViaListBinding
import app.di2.AppServices
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.model.LoadState
import app.model.VisibilityState
import app.pellevik.EvnerenStateObserver
import app.pushhistory.AuthManager
import app.pushhistory.RewardActionQueue
import app.rat.RatTracker
import app.ralreno.SpacingItemDecoration
import app.ralreno.StickyHeaderDecoration
import app.tasks.SwitchRunnable
import app.webview.UrlNavigator
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListAdapterDTO
import jp.co.valvilio.cytevan.android.view.campaign.dialog.DialogClickListener
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2
import com.valvilio.gap.ads.mission_ui.api.activity.ScreenObserver
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.TabFragmentObserver
import campaignfactory.CampaignListApiService
import campaignfactory.CampaignListViewModelFactory

/**
 * The adapters, controller and sticky-header touch listener receive this fragment, so their link,
 * dialog and header callbacks come back here.
 */
class CampaignListFragment : 
    Fragment(R.layout.fragment_campaign_list),
    StickyHeaderTouchListener.OnStickyHeaderClickListener,
    DialogClickListener,
    CommonWebViewListener {
    /**
     * The current service filter. It is null until onViewCreated sets the show-all-services
     * default, and onClickService replaces it.
     */
    var serviceType: String? = null
    var isActiveCampaignsEmpty = false
    val serviceFilterList = ArrayList<String>()

    /**
     * Assigned in onViewCreated, so calling onClickService before the view exists would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var campaignListAdapter: CampaignListAdapter

    private lateinit var imageLoaderService: ImageLoaderService
    private lateinit var rewardSdkService: RewardActionQueue
    lateinit var webViewService: UrlNavigator
    private lateinit var cyteVanComponent: AppServices
    lateinit var loggerService: LogDelegate
    lateinit var analyticsService: RatTracker
    lateinit var campaignListViewModel : CampaignListViewModel
    private lateinit var binding: GarveViaListBinding

    /**
     * Built in onViewCreated with reverseLayout, which stays false in this code.
     * resetScrollPosition drives it.
     */
    private lateinit var linearLayoutManager: CustomLinearLayoutManager

    private lateinit var stickyHeaderItemDecoration: StickyHeaderDecoration
    private lateinit var stickyHeaderTouchListener: StickyHeaderTouchListener
    lateinit var campaignSelectAdapter: CampaignSelectAdapter
    private var reverseLayout = false
    /**
     * A main-looper handler that is created in each onViewCreated and cleared in onDestroy. Every
     * post uses ?., so once it is null no scroll runnable is queued.
     */
    private var mainHandler: Handler? = null
    val campaignSubscriptionService = CampaignListApiService()
    /**
     * Created once per fragment instance. It is posted with a delay after each scroll reset.
     */
    private val scrollRunnable: Runnable = SwitchRunnable(this)
    private lateinit var campaignListUIService : CampaignViewController
    /**
     * Returns empty extras, so the view-model is built only from what CampaignListViewModelFactory
     * receives in its constructor, not from the fragment's default extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty
    /**
     * Reads only the visible flag. Any state whose flag is false uses GONE, so the icon also gives
     * up its layout space.
     */
    private fun setLoadingVisible(visibilityState: VisibilityState) {
        if (visibilityState.visible) {
            binding.iconView.visibility = View.VISIBLE
        } else {
            binding.iconView.visibility = View.GONE
        }
    }

    /**
     * Decodes the bundled animated image, caps its loops at LoginErrorFragment's count and starts
     * it in the refresh icon. If decoding fails, the failure is logged and the icon is left as it
     * was.
     */
    private fun showLoginError() {
        // Animate error view.
        try {
            val decoder: ApngDrawable =
                ApngDrawable.decode(resources, R.raw.animated_error)
            decoder.loopCount = LoginErrorFragment.ANIMATION_LOOP
            val animatedErrorDrawable: Drawable = decoder
            binding.refreshIcon.setImageDrawable(animatedErrorDrawable)
            // Started after it is attached to the view, so the animation plays where it is shown.
            decoder.start()
        } catch (ex: ApngException) {
            loggerService.logException(ex, LogErrorType.UnexpectedError)
        }
    }

    /**
     * Opens the url through UrlNavigator only while the fragment has an activity. The target
     * argument is not used, and a click while detached is dropped.
     */
    override fun onClickLink(url: String, target: String) {
        val activity = this.activity
        if (activity != null) {
            webViewService.navigate(activity, url)
        }
    }

    //called when a service button tapped
    override fun onClickService(service: String) {
        // Stored both here and on the adapter. The adapter's copy is set before setItems and
        // notifyDataSetChanged, so the rebuild sees the new filter.
        serviceType = service
        campaignListAdapter.apply {
            this.serviceType = service
            // Items are recomputed from the view-model's current campaignListModel without
            // refetching, so changing the filter makes no network call.
            setItems(campaignListViewModel.toCampaignItems(
                campaignListViewModel.campaignListModel
            ))
            notifyDataSetChanged()
        }
        // Closes the selector panel that showSelectServiceDialog opened.
        campaignListUIService.setVisibilityState(VisibilityState.HIDE)
        resetScrollPosition()
        // The scroll reset happens now, and scrollRunnable follows 10 ms later on the main thread,
        // after the current work on that thread. If mainHandler is null, nothing is posted.
        mainHandler?.postDelayed(
            scrollRunnable,
            MILLS_TO_POST_SCROLL_RUNNABLE
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after onDestroyView has already removed pending callbacks. Clearing the handler
        // means later onClickService calls post nothing.
        mainHandler = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending scrollRunnable so it cannot run against a destroyed view. The handler
        // itself is kept until onDestroy.
        mainHandler?.removeCallbacks(scrollRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Data is fetched on every resume, not only on first creation.
        getData()

        loggerService.logTimedEvent(
            CampaignListFragment::class.java.simpleName
        )
    }

    /**
     * On a usable connection, it marks success, builds the two API DTOs tied to the view-model's
     * disposables, LiveData and error sink, starts the combined fetch, refreshes the activity's
     * SDK UI and shows the icon. Otherwise it marks an error, flags the token state, shows the
     * animated error and hides the icon.
     */
    fun getData() {
        // Only cellular, Wi-Fi and ethernet count as a usable connection
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork is null and getNetworkCapabilities returns null,
        // which counts as no connection.
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // For example, a network whose only transport is Bluetooth yields false, so the offline
        // branch runs.
        val hasConnection = networkCapabilities != null && (
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            )

        if (hasConnection) {
            campaignListUIService.applyLoadingState(LoadState.SHOW_SUCCESS)
            // The token DTO reports into accessTokenLiveData and the list DTO into
            // campaignListLiveData. Both share errorLiveData, whose observer shows the login
            // error.
            val accessTokenApiDTO = campaignSubscriptionService.createAccessTokenApiDTO(
                requireContext(),
                campaignListViewModel.disposables,
                campaignListViewModel.accessTokenLiveData,
                campaignListViewModel.errorLiveData
            )
            val campaignListApiDTO = campaignSubscriptionService.createCampaignListApiDTO(
                campaignListViewModel.disposables,
                campaignListViewModel.campaignListLiveData,
                campaignListViewModel.errorLiveData,
                campaignListViewModel.campaignListViewModelDTO.accessTokenLocalRepo.accessToken
            )
            campaignListViewModel.fetchTokenAndCampaignList(
                accessTokenApiDTO,
                campaignListApiDTO
            )

            // The cast throws if the host is not MainActivity. A null SDK UI service just skips
            // the refresh.
            val mainActivity = activity as MainActivity
            val evnerenUIService = mainActivity.getEvnerenSdkUIService()
            evnerenUIService?.refreshState()

            setLoadingVisible(VisibilityState.VISIBLE)
        } else {
            campaignListUIService.applyLoadingState(LoadState.SHOW_ERROR)
            // This is the same call the error observer makes, so being offline and a failed fetch
            // leave the token state the same.
            campaignListViewModel.updateTokenState(true)
            showLoginError()
            setLoadingVisible(VisibilityState.HIDE)
        }
    }

    //called when the services panel is opened or closed via the sticky header
    override fun onStickyHeaderClick(isOpening: Boolean) {
        // Opening the panel while a specific service is selected first resets the filter to all
        // services through onClickService. Opening while already on all services, or closing, only
        // updates the header text. In the reset branch the scroll reset and post happen twice:
        // once inside onClickService and once below.
        if (isOpening && serviceType != context?.resources?.getString(R.string.show_all_services)) {
            //create a click on all services button
            context?.resources?.getString(R.string.show_all_services)?.let { onClickService(it) }
        } else {
            //else we just update the text on the header
            serviceType?.let {
                // Skipped while serviceType is null.
                campaignListUIService.updateStickyHeaderText(it)
            }
        }

        resetScrollPosition()
        mainHandler?.postDelayed(
            scrollRunnable,
            MILLS_TO_POST_SCROLL_RUNNABLE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view that the Fragment constructor's layout already inflated.
        binding = GarveViaListBinding.bind(view)

        mainHandler = Handler(Looper.getMainLooper())

        // Gets the binding, this fragment and the same API service that getData uses to build its
        // DTOs.
        campaignListUIService = CampaignViewController(
            binding, this,
            campaignSubscriptionService
        )

        // Throws unless the application is a CyteVanApplication.
        cyteVanComponent = (activity?.applicationContext as CyteVanApplication).getAppComponent()
        // Comes from the application component. The cast above throws if the application is any
        // other class.
        analyticsService = cyteVanComponent.ratService
        loggerService = cyteVanComponent.logService
        rewardSdkService = cyteVanComponent.rewardActionQueue
        imageLoaderService = cyteVanComponent.imageLoader
        webViewService = UrlNavigator()

        // CampaignList view-model.
        campaignListViewModel = ViewModelProvider(
            this, CampaignListViewModelFactory(
                fragment = this
            )
        )[CampaignListViewModel::class.java]

        // set up title
        val mainActivity = activity as MainActivity
        val supportActionBar = mainActivity.getSupportActionBar()
        supportActionBar?.title = getString(R.string.campaign_list)

        // default to all services
        if (serviceType == null) {
            // A serviceType chosen earlier in this fragment instance is kept when the view is
            // recreated, not reset.
            serviceType = context?.getResources()?.getString(R.string.show_all_services).toString()
        }

        // Every observer here is bound to viewLifecycleOwner, so each is removed in onDestroyView
        // and registered again in the next onViewCreated.
        campaignListViewModel.campaignListLiveData.observe(
            viewLifecycleOwner,
            ScreenObserver(this)
        )

        campaignListViewModel.accessTokenLiveData.observe(
            viewLifecycleOwner,
            TabFragmentObserver(this)
        )

        campaignListViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Observer { error ->
                if (error != null) {
                    // A null emission is ignored. Any other error flags the token state and shows
                    // the animated error, the same as the offline path.
                    loggerService.logException(error as? Exception, LogErrorType.UnexpectedError)
                    campaignListViewModel.updateTokenState(true)
                    showLoginError()
                }
            }
        )

        // Observed only when the activity provides the SDK UI service. The observer gets that
        // service, the activity and the banner-not-shown data from the service's factory.
        val evnerenUIService = (activity as MainActivity).getEvnerenSdkUIService()
        evnerenUIService?.let {
            it.mainActivityViewModel.evnerenState.observe(
                viewLifecycleOwner,
                EvnerenStateObserver(
                    it,
                    activity as MainActivity,
                    it.mainActivityFactory.createBannerNotShowData()
                )
            )
        }

        // Collection suspends while the view is below STARTED, resumes when it starts again, and
        // is cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            campaignListViewModel.uiState.collect { state ->
                campaignListUIService.applyUiState(state)
            }
        }

        // set up service items.
        campaignSelectAdapter = CampaignSelectAdapter(
            dialogClickListener = this,
            dialogCloseListener = this,
        )

        // This fragment is both the click listener and the close listener for the service selector
        // set up here.
        campaignListUIService.setupUI(
            campaignSelectAdapter,
        )

        // Converted to pixels from a dimension resource and handed to the adapter DTO instead of
        // being added to the RecyclerView here.
        val spacingDecoration = SpacingItemDecoration(
            requireContext().resources.getDimensionPixelSize(
                R.dimen.campaign_list_item_space,
            ),
        )

        campaignListAdapter = CampaignListAdapter(
            CampaignListAdapterDTO(
                webViewListener = this,
                stickyHeaderTouchListener = this,
                analyticsService = analyticsService,
                rewardSdkService = rewardSdkService,
                imageLoaderService = imageLoaderService,
                fragment = this,
                itemDecoration = spacingDecoration,
            ),
            FeaturedCampaignAdapter(
                this,
                analyticsService,
                rewardSdkService,
                imageLoaderService,
            ),
            CampaignItemAdapter(
                webviewListener = this,
                analyticsService = analyticsService,
                context = requireContext(),
                rewardSdkService = rewardSdkService,
                imageLoaderService = imageLoaderService,
            ),
        )
        // The decoration draws the pinned header from the adapter. The touch listener gets that
        // decoration, with this fragment as its header click listener.
        stickyHeaderItemDecoration = StickyHeaderDecoration(campaignListAdapter)
        stickyHeaderTouchListener =
            StickyHeaderTouchListener(context, stickyHeaderItemDecoration, this)
        linearLayoutManager = CustomLinearLayoutManager(context = requireContext(), reverseLayout = reverseLayout)
        binding.listView.layoutManager = linearLayoutManager
        binding.listView.adapter = campaignListAdapter
        // Added after the adapter and layout manager are set.
        binding.listView.addItemDecoration(stickyHeaderItemDecoration)
        binding.listView.addOnItemTouchListener(stickyHeaderTouchListener)

        campaignListUIService.setClickListeners()
        // A page view is tracked on each view creation, not on each resume.
        analyticsService.trackPageView("campaignlist")
        campaignListUIService.setupToolbar()
        binding.iconView.setOnClickListener(ClaimClickListener2(this))
    }

    /**
     * Needs onViewCreated to have run, because the layout manager and decoration are both
     * lateinit.
     */
    fun resetScrollPosition() {
        val layoutManager = linearLayoutManager
        // For example, with a 120 px header, the top of item 4 lands at y=120 inside the list.
        val headerHeight = stickyHeaderItemDecoration.headerHeight
        // scroll item 4 so that it sits just below the sticky header
        layoutManager.scrollToPositionWithOffset(4, headerHeight)
    }

    /**
     * Free height minus the header and itemSize rows, clamped at 0. For example, at density 2.0
     * with 1800 px of height and itemSize 3: the header is 352 px, the rows are 345 dp × 2 = 690
     * px, and the result is 1800 − 1042 = 758. With itemSize 10 the rows are 2300 px, so the
     * result is 0.
     */
    fun getCampaignAdapterBottomPadding(itemSize: Int): Int {
        val heightInPX: Int

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics: WindowMetrics =
                requireActivity().windowManager.currentWindowMetrics
            val insets: Insets =
                metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

            // Status and navigation bar insets are subtracted even while the bars are hidden,
            // because getInsetsIgnoringVisibility is used.
            heightInPX = metrics.bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

            // Before Android R, the display's own height is used with no inset subtraction here.
            heightInPX = displayMetrics.heightPixels
        }

        val actionBarHeight = (requireContext().resources.displayMetrics.density *
            POINT_CAMPAIGN_HEADER_ACTION_BAR_HEIGHT_IN_DP.toFloat()).toInt()
        // itemSize is multiplied in dp before the density conversion, and each pixel value is
        // truncated by toInt.
        val rowHeight = ((itemSize * POINT_CAMPAIGN_ROW_HEIGHT_IN_DP).toFloat() *
            requireContext().resources.displayMetrics.density).toInt()

        val target = heightInPX - (actionBarHeight + rowHeight)
        return if (target < 0) 0 else target
    }


    /** Opens the service filter panel (the point header's selector). */
    fun showSelectServiceDialog() {
        // Undoes the HIDE that onClickService applies.
        campaignListUIService.setVisibilityState(VisibilityState.VISIBLE)
    }

    /**
     * While the header is pinned, the sticky header's own touch listener handles taps on it, so
     * the row's selector consumes the touch and its click listener does not fire.
     */
    fun selectServiceTouchListener(holder: RecyclerView.ViewHolder, view: View, event: MotionEvent): Boolean {
        return stickyHeaderItemDecoration.pinned
    }

    fun resetApiCallCache() {
        // Only sets the view-model's lastUpdated to 0. Nothing is fetched here.
        campaignListViewModel.lastUpdated = 0
    }

    companion object {
        /**
         * Converted with the display density in getCampaignAdapterBottomPadding. For example, at
         * density 3.0 this is 528 px.
         */
        const val POINT_CAMPAIGN_HEADER_ACTION_BAR_HEIGHT_IN_DP: Double = 176.0
        const val POINT_CAMPAIGN_ROW_HEIGHT_IN_DP: Double = 115.0
        /**
         * The delay in milliseconds between a scroll reset and scrollRunnable running.
         */
        private const val MILLS_TO_POST_SCROLL_RUNNABLE = 10L
    }
}
