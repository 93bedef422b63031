/*
 * Runs a home-screen section that shows card information and a horizontal list of items, with a
 * shimmer placeholder while data loads. initDataForFragment builds the binding, services and view
 * model, passing the fragment in as the TokenListener; onViewCreated then observes the view model
 * and shows the shimmer. Both read lateinit fields, so initDataForFragment must run first.
 * startDataLoad runs once, and only while the shimmer is visible; it calls refreshAccessToken,
 * which leads to onTokenReceived and a card fetch, and repeats the check on each onResume.
 * setSuccessState and setErrorState settle the layout and notify the parent HomeFragment, guarded
 * by flags that onCreate resets.
 */
package jp.co.valvilio.cytevan.android.view.home.pelribex

import app.rat.RatTracker
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pelribex.PelriBexApi
import app.pushhistory.AuthManager
import app.databinding.PelriBexFragmentBinding as IchibaCardFragmentBinding
import app.di2.AppServices
import app.velrizo.ad.PelriBexCollectLambda
import app.velrizo.ad.PelriBexInfoObserver
import java.util.Date
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.AppTheme
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.pelribex.VelrizoItemModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pelribex.adapter.PelriBexItemAdapter
import kotlinx.coroutines.launch
import app.util.TokenListener
import app.pushhistory.SessionRefreshLogTask
import app.coroutines.ServiceFactory
import app.navdrawer.NavDrawerModuleFactory
import app.di.ApiFactory
import androidx.core.text.HtmlCompat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import com.valvilio.gap.ads.mission_core.activity.DispatchingClickListener
import com.valvilio.gap.ads.mission_core.activity.SwitchClickListener
import repository.IchibaCardRepository
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import app.model.ViewSwitchState
import app.model.ViewVisibilityUtil
import app.model.VisibilityState
import velrizo.card.PelriBexViewModel
import velrizo.card.VelrizoErrorStateModel
import app.webview.UrlNavigator

/**
 * For VELRIZO CARD Fragment
 *
 */
class PelriBexFragment : BaseHomeFragment(), WebviewListener, TokenListener, View.OnLayoutChangeListener {
    /**
     * Bound to rootView in initDataForFragment; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pelriBexFragmentBinding: IchibaCardFragmentBinding
    internal lateinit var pelriBexViewModel: PelriBexViewModel
    lateinit var analyticsService: RatTracker
    private lateinit var oblaRiaService: AuthManager
    lateinit var sharedPref: SharedPreferences
    lateinit var webViewService: UrlNavigator
    private lateinit var commonUIService: ViewVisibilityUtil
    lateinit var appComponent: AppServices

    /**
     * Makes notifyHomeLoaded tell the parent only once per fragment creation, whichever of the
     * success, error or offline paths gets there first.
     */
    private var fragmentLoaded = false
    /**
     * True between notifyCardErrorDetected and notifyCardErrorRecovered, so the parent hears each
     * change only once and not on every repeated error.
     */
    private var errorReported = false
    /**
     * Set only by startDataLoad; onResume refreshes only after it is set, and onViewCreated shows
     * the shimmer only while it is false.
     */
    private var dataLoadStarted = false

    var recyclerView: RecyclerView? = null
    var adapter: PelriBexItemAdapter? = null
    /**
     * Tallest height the list has reached; it only grows and is reapplied when the view is
     * rebuilt.
     */
    var maxHeight = 0
    /**
     * Only the first inner list is used, when the list is resized in onLayoutChange.
     */
    var itemLists: List<List<VelrizoItemModel>> = emptyList()

    var hasPendingLoad = false

    companion object {
        const val TOP = "top"
        const val PURCHASE_HISTORY = "https://sp.order.my.market.example/?scid=wi_grp_gmx_ich_top-use2-purcHistory_poiapp_app"
        const val ALL_FAVORITE_PRODUCTS = "https://my.bookmark.market.example/?scid=wi_grp_gmx_ich_top-use2-favorite_poiapp_app"
        const val RAKUTEN_MARKET = "https://www.market.example/?scid=wi_grp_gmx_ich_top-use2-velrizoTop_poiapp_app"
        const val SHOPPING_BASKET = "https://sp.basket.step.market.example/rms/mall/bss/cartall/?scid=wi_grp_gmx_ich_top-use2-cart_poiapp_app"
        const val PURCHASE_HISTORY_EVENT = "ptc_app_top_Velrizo_purchase_history"
        const val ALL_FAVORITE_PRODUCTS_EVENT = "ptc_app_top_Velrizo_bookmark_details"
        const val FAVORITE_PRODUCT_EVENT = "ptc_app_top_Velrizo_bookmark_item"
        const val RAKUTEN_MARKET_EVENT = "ptc_app_top_Velrizo"
        const val SHOPPING_BASKET_EVENT = "ptc_app_top_Velrizo_basket"
        /**
         * Compared against the day and hour counts in refreshAccessToken.
         */
        const val NUMBER_ZERO = 0
    }

    /**
     * The cast throws if the parent fragment is not a HomeFragment.
     */
    private fun notifyHomeLoaded() {
        if (!fragmentLoaded) {
            fragmentLoaded = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    private fun setShimmerState(state: VisibilityState) {
        commonUIService.applyVisibility(state, pelriBexFragmentBinding.shimmerLayoutVelrizo)
    }

    /**
     * 画面表示の状態管理をするメソッド
     * @param pageType 遷移後の状態
     */
    fun showLayoutState(pageType: ViewSwitchState) {
        // The two states switch shimmer and content in opposite directions, so only one of them is
        // visible at a time.
        when (pageType) {
            ViewSwitchState.SHOW_SHIMMER_LOADING -> {
                setShimmerState(VisibilityState.VISIBLE)
                pelriBexFragmentBinding.contentLayout.setVisibility(View.GONE)
            }
            ViewSwitchState.SHOW_MAIN_LAYOUT -> {
                setShimmerState(VisibilityState.HIDE)
                pelriBexFragmentBinding.contentLayout.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * The factory below uses the one-argument create and reads no extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getLayoutFile(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_velrizo_card, container, false)
    }

    override fun initDataForFragment() {
        // The !! throws NullPointerException when rootView is null.
        pelriBexFragmentBinding = rootView?.let { IchibaCardFragmentBinding.bind(it) }!!
        analyticsService = (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        webViewService = UrlNavigator()
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.cache
        // The same private file supplies the theme setting in onViewCreated and is handed to
        // handleAccessToken.
        sharedPref = requireContext().getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
        commonUIService = ViewVisibilityUtil
        // ViewModelProvider calls this only when no PelriBexViewModel is already held for this
        // fragment. The fragment is passed in as the TokenListener that receives tokens.
        val oblaRiaServiceFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PelriBexViewModel(
                    appComponent,
                    RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                    this@PelriBexFragment,
                    IchibaCardRepository(
                        ApiFactory.create(PelriBexApi::class.java, "PelriBexApi")
                    ),
                    VelrizoErrorStateModel()
                ) as T
            }
        }
        // Returns the view model already held for this fragment if there is one, so the factory
        // runs only when none exists.
        pelriBexViewModel = ViewModelProvider(this, oblaRiaServiceFactory)[PelriBexViewModel::class.java]
        pelriBexFragmentBinding.setViewModel(pelriBexViewModel)

        // Collection pauses while the lifecycle is below STARTED and resumes when it returns.
        lifecycleScope.launchWhenStarted { PelriBexCollectLambda.collect(this@PelriBexFragment) }

        pelriBexFragmentBinding.tvAllFavoriteProducts.setOnClickListener(DispatchingClickListener(this))
        pelriBexFragmentBinding.tvRakutenMarket.setOnClickListener(ClickDispatcher2(this))
        pelriBexFragmentBinding.tvPurchaseHistory.setOnClickListener(ClickDispatcher(this))
        pelriBexFragmentBinding.tvShoppingBasket.setOnClickListener(SwitchClickListener(this))

        recyclerView = pelriBexFragmentBinding.recyclerViewVelrizo
        val layoutHelper = LinearLayoutManager(context)
        layoutHelper.orientation = LinearLayoutManager.HORIZONTAL

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Only this horizontal manager is attached to the list.
        recyclerView?.layoutManager = layoutManager

        adapter = PelriBexItemAdapter(this, requireContext(), true,
            NavDrawerModuleFactory(6),
            ServiceFactory(7)
        )
        recyclerView?.adapter = adapter

        // Lets onLayoutChange pin the list to its tallest measured height; it is removed again in
        // onDetach.
        recyclerView?.addOnLayoutChangeListener(this)

        // A rebuilt view starts at the height reached before, not from its measured size.
        if (maxHeight > 0) recyclerView?.updateLayoutParams { height = maxHeight }
    }

    override fun onClickLink(url: String, isTrack: Boolean) {
        // The cast fails if the host activity is not a MainActivity.
        webViewService.navigate(activity as MainActivity, url)
        // Only tracked clicks are logged, always under TOP with FAVORITE_PRODUCT_EVENT.
        if (isTrack) analyticsService.trackClick(TOP, FAVORITE_PRODUCT_EVENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each creation starts with all three flags cleared, so the parent is notified afresh.
        fragmentLoaded = false
        errorReported = false
        dataLoadStarted = false
    }

    /**
     * Handles a received access token
     * @param accessToken Access Token
     */
    override fun onTokenReceived(accessToken: String) {
        if (requireContext().isOnline()) {
            // Card data is fetched only when online, using the token just received.
            pelriBexViewModel.fetchCardInfo(accessToken)
            // Storing the view model's current time lets refreshAccessToken later measure how old
            // this token is.
            val accessTokenDataModel = AccessTokenDataModel(
                accessToken, pelriBexViewModel.dateService.getCurrentMillis())
            AccessTokenSingletonModel.setTokenInfo(accessTokenDataModel)
        } else {
            // Offline: the network error is shown and the fetch is skipped.
            pelriBexViewModel.errorState.setNetworkError()
            pelriBexViewModel.notifyChange()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the addOnLayoutChangeListener call in initDataForFragment.
        recyclerView?.removeOnLayoutChangeListener(this)
    }

    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (view == recyclerView) {
            recyclerView?.let {
                val newHeight = it.height

                // The height only ratchets upward: measurements of 300, 420 and then 380 leave the
                // list pinned at 420.
                if (newHeight > maxHeight) {
                    maxHeight = newHeight
                    it.updateLayoutParams {
                        height = maxHeight
                    }

                    // After a resize the adapter is rebound to the first list; an empty first
                    // list, or no lists at all, skips this step.
                    if (itemLists.size > 0 && itemLists[0].isNotEmpty()) {
                        adapter?.items = itemLists[0]
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first load waits for startDataLoad; after that, each resume checks the token again.
        if (dataLoadStarted) refreshAccessToken(AccessTokenSingletonModel.tokenInfo)
        appComponent.logService.logTimedEvent("PelriBexFragment")
    }

    private fun refreshAccessToken(accessTokenInfo: AccessTokenDataModel) {
        if (requireContext().isOnline()) {
            // Clears a previous network or API error before retrying.
            pelriBexViewModel.errorState.reset()
            pelriBexViewModel.notifyChange()
            val accessTokenSaveTime = accessTokenInfo.accessTokenSaveTime
            // Age in whole seconds, split into minutes within the hour, hours within the day, and
            // days. For example, 2700 s gives min 45 and hour 0, so it refreshes; 5400 s gives min
            // 30 and hour 1, so it also refreshes; 1859 s gives min 30 and hour 0, so it does not.
            val timeDiff: Long = (Date().time - accessTokenSaveTime) / 1000
            val min: Long = timeDiff / 60 % 60
            val hour: Long = timeDiff / 60 / 60 % 24
            val day: Long = timeDiff / 60 / 60 / 24

            // A token saved more than 30 minutes ago is refreshed first
            if (day > NUMBER_ZERO || hour > NUMBER_ZERO || min > 30) {
                lifecycleScope.launch {
                    // Suspends until the session refresh ends, so the handleAccessToken call below
                    // runs only afterwards.
                    SessionRefreshLogTask(oblaRiaService).refreshLog()
                    // Reads the singleton token again instead of the accessTokenInfo parameter, so
                    // the token info is read after the session refresh.
                    pelriBexViewModel.handleAccessToken(sharedPref, pelriBexViewModel.lastFetchTime, AccessTokenSingletonModel.tokenInfo)
                }
            } else {
                pelriBexViewModel.handleAccessToken(sharedPref, pelriBexViewModel.lastFetchTime, AccessTokenSingletonModel.tokenInfo)
            }
        } else {
            // Offline: the fetch time is reset to 0, and the main layout replaces the shimmer so
            // the network error is visible.
            pelriBexViewModel.lastFetchTime = 0
            showLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
            pelriBexViewModel.errorState.setNetworkError()
            pelriBexViewModel.notifyChange()
            if (!errorReported) {
                errorReported = true
                (parentFragment as HomeFragment).notifyCardErrorDetected()
            }
            // The title is hidden only on this offline path.
            pelriBexFragmentBinding.titleText.visibility = View.GONE
            notifyHomeLoaded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the default theme value when no setting has been saved.
        val currentSetting = sharedPref.getInt("panda_setting", AppTheme.DEFAULT.value)
        pelriBexViewModel.setAppTheme(currentSetting)

        pelriBexViewModel.cardInfoLiveData.observe(viewLifecycleOwner, PelriBexInfoObserver(this, pelriBexViewModel))
        // The view model can hide the whole section through this LiveData.
        pelriBexViewModel.visibility.observe(viewLifecycleOwner) { visible ->
            rootView?.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // Each heading is shown in bold.
        getString(R.string.velrizo_card_title)?.setHighlightText(pelriBexFragmentBinding.tvPelriBexTitle)
        getString(R.string.velrizo_runa_recommendation_products)?.setHighlightText(pelriBexFragmentBinding.tvVelrizoRunaRecommendationProducts)
        getString(R.string.velrizo_favorite_products)?.setHighlightText(pelriBexFragmentBinding.tvVelrizoFavoriteProducts)
        // startDataLoad requires this shimmer to be visible, so it is shown only before the first
        // load.
        if (!dataLoadStarted) showLayoutState(ViewSwitchState.SHOW_SHIMMER_LOADING)
    }

    override fun onCreateViewOfFragment() {}

    /**
     * For Displaying Error Screen
     */
    fun setErrorState() {
        pelriBexViewModel.errorState.setApiError()
        // SHOW_MAIN_LAYOUT makes the content visible, but it is hidden again below, so the section
        // ends with neither shimmer nor content showing.
        showLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
        pelriBexViewModel.notifyChange()
        if (!errorReported) {
            errorReported = true
            (parentFragment as HomeFragment).notifyCardErrorDetected()
        }
        pelriBexFragmentBinding.contentLayout.visibility = View.GONE
        notifyHomeLoaded()
        pelriBexViewModel.notifyChange()
    }

    fun setSuccessState() {
        // The recovery notice goes to the parent only if an error was reported earlier.
        pelriBexFragmentBinding.contentLayout.visibility = View.VISIBLE
        showLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
        pelriBexViewModel.errorState.reset()
        if (errorReported) {
            errorReported = false
            (parentFragment as HomeFragment).notifyCardErrorRecovered()
        }
        notifyHomeLoaded()
        pelriBexViewModel.notifyChange()
    }

    /**
     * Only starts loading the velrizo card data once its shimmer is visible
     */
    fun startDataLoad() {
        val shimmer = pelriBexFragmentBinding.shimmerLayoutVelrizo

        // A call made before the shimmer is shown, or after the load has started, does nothing.
        if (!dataLoadStarted && commonUIService.isViewVisible(shimmer)) {
            dataLoadStarted = true

            // The first load checks the token held in the singleton, refreshing it first if it is
            // more than 30 minutes old.
            refreshAccessToken(AccessTokenSingletonModel.tokenInfo)

            appComponent.logService.logTimedEvent("PelriBexFragmentSTART_DATA_LOAD")
        }
    }
}

/** Online means a cellular, Wi-Fi or Ethernet transport on the active network. */
private fun Context.isOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, or no capabilities for it, the device counts as offline.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    // Transports other than these three, such as Bluetooth or a VPN on its own, do not count as
    // online.
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

/** Shows this text in bold in the given view. */
private fun String.setHighlightText(view: TextView) {
    // The text is placed in the markup without escaping, so any HTML tags it contains are
    // interpreted.
    view.text = HtmlCompat.fromHtml("<b>$this</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
}
