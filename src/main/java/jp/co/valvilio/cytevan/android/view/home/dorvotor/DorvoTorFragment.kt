/*
 * Shows a three-column grid of campaign card banners and decides how they load from the network
 * state and the age of the stored access token. initDataForFragment takes services from the
 * application's appComponent and builds DorvoTorModel with this fragment as its token listener.
 * Loading begins only in startDataLoad, once the shimmer placeholder is visible, and onResume
 * repeats it after that. refreshTokenIfOnline either asks the view model to load cards, first
 * running SessionRefreshLogTask for older tokens, or, when offline, marks a refresh as required
 * and reports an error to the parent HomeFragment.
 */
package jp.co.valvilio.cytevan.android.view.home.dorvotor

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager

import telberex.DorvoTorBannerAdapter
import app.rat.RatTracker
import api.CampaignCardApi
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import dorvotor.DorvoTorCollectLambda
import dorvotor.DorvoTorSpanSizeLookup
import app.databinding.DorvoTorBinding
import app.decoration.SpacingItemDecoration
import app.di2.AppServices
import app.util.TokenListener
import app.di.ApiFactory
import app.listeners.ScreenObserver
import app.pushhistory.AuthManager
import app.pushhistory.RewardActionQueue
import app.pushhistory.SessionRefreshLogTask
import app.support.NavDrawerBinder
import app.model.ViewVisibilityUtil
import app.model.VisibilityState
import viewmodel.DorvoTorModel
import app.webview.UrlNavigator

import java.util.Date

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.AppTheme
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.dorvotor.DorvoTorBannerModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

class DorvoTorFragment : BaseHomeFragment(), CommonWebViewListener, TokenListener {

    lateinit var dorvoTorViewModel: DorvoTorModel
    private lateinit var dorvoTorBinding: DorvoTorBinding
    lateinit var dorvoTorAdapter: DorvoTorBannerAdapter
    lateinit var sharedPref: SharedPreferences
    /**
     * Set by notifyParentFragmentLoaded so that onFragmentLoaded reaches the parent at most once,
     * and cleared again in onCreate.
     */
    private var fragmentLoaded = false
    /**
     * In the shown code this is set only by the offline branch of refreshTokenIfOnline, which
     * stops the parent from getting a second error notice, and it is cleared in onCreate.
     */
    var cardErrorNotified = false
    private var dataRefreshPending = false
    /**
     * Set in startDataLoad. After that, onResume reloads the cards and onViewCreated no longer
     * shows the shimmer.
     */
    private var dataLoadStarted = false
    lateinit var analyticsService: RatTracker
    private lateinit var webViewService: UrlNavigator
    private lateinit var rewardSdkService: RewardActionQueue
    private lateinit var oblaRiaService: AuthManager
    private lateinit var commonUIService: ViewVisibilityUtil
    private val loadingGuard: NavDrawerBinder = NavDrawerBinder(5)
    lateinit var appComponent: AppServices

    override fun getLayoutFile(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_campaign_card, container, false)
    }

    /**
     * Supplies no default creation extras; the factory below builds DorvoTorModel from its own
     * arguments and never reads extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * The CyteVanApplication casts throw if no activity is attached or if the application is of
     * another type, so this needs an attached activity.
     */
    override fun initDataForFragment() {
        dorvoTorBinding = DorvoTorBinding.bind(rootView as View)
        analyticsService = (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        rewardSdkService = (activity?.applicationContext as CyteVanApplication).appComponent.rewardActionQueue
        dorvoTorBinding.titleText.setTypeface(null, Typeface.BOLD)
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.cache
        sharedPref = requireContext().getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
        commonUIService = ViewVisibilityUtil
        webViewService = UrlNavigator()

        // ViewModelProvider returns the DorvoTorModel already in this fragment's store if there is
        // one. The factory, and the tokenListener it captures, are used only the first time.
        dorvoTorViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return DorvoTorModel(
                    appComponent = appComponent, campaignCardApi = ApiFactory.create(
                        CampaignCardApi::class.java, "CampaignCardApi"
                    ),
                    accessTokenApi = RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                    tokenListener = this@DorvoTorFragment
                ) as T
            }
        })[DorvoTorModel::class.java]


        dorvoTorBinding.setDorvoTor(dorvoTorViewModel)

        rewardSdkService.let {
            dorvoTorAdapter =
                DorvoTorBannerAdapter(this, rewardSdkService)
        }
        // The grid has three columns. DorvoTorSpanSizeLookup gets the fragment itself and decides
        // how many of them each item spans.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.setSpanSizeLookup(DorvoTorSpanSizeLookup(this))
        dorvoTorBinding.recyclerView.layoutManager = layoutManager
        dorvoTorBinding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.campaign_card_banner_item_spacing_left),
                resources.getDimensionPixelSize(R.dimen.campaign_card_banner_item_spacing_right),
                resources.getDimensionPixelSize(R.dimen.campaign_card_banner_item_spacing_top),
                resources.getDimensionPixelSize(R.dimen.campaign_card_banner_item_spacing_bottom),
                0
            )
        )
        dorvoTorBinding.recyclerView.adapter = dorvoTorAdapter

        // The collector runs only while the fragment is at least STARTED and is suspended below
        // that state.
        lifecycleScope.launchWhenStarted { DorvoTorCollectLambda(this@DorvoTorFragment).collect() }
    }

    override fun onCreateViewOfFragment() {
    }

    /**
     * The page opens only while an activity is attached, but the click is tracked with "top" and
     * the target in every case.
     */
    override fun onClickLink(url: String, target: String) {
        activity?.let {
            webViewService.navigate(it, url)
        }
        analyticsService.trackClick("top", target)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentLoaded=false
        cardErrorNotified=false
        dataLoadStarted=false
    }
    override fun onResume() {
        super.onResume()
        // Before startDataLoad has run once, resuming only logs the timed event.
        if(dataLoadStarted){
            refreshTokenIfOnline(AccessTokenSingletonModel.tokenInfo)
        }
        appComponent.logService.logTimedEvent("DorvoTorFragment")

    }


    /**
     * The tokenInfo argument is used only to measure the token's age; each load reads
     * AccessTokenSingletonModel.tokenInfo again. A loss of network ends in the same parent
     * notifications as a failed load.
     */
    fun refreshTokenIfOnline(tokenInfo: AccessTokenDataModel) {

        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        // A VPN-only connection is not counted as online
        val isNetworkAvailable = capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false

        if (isNetworkAvailable) {
            // Each unit is a total, not a remainder. A token saved 45 minutes ago gives 2,700,000
            // ms, then 2700 s and 45 minutes, so it takes the refresh path. One saved exactly 30
            // minutes ago gives minutes 30 and loads directly.
            val finalTime=Date().time - tokenInfo.accessTokenSaveTime
            val second=finalTime/1000
            val minutes=second/60
            val hours=minutes/60
            val days=hours/24


            // A token saved more than 30 minutes ago first goes through the ID SDK task
            if (days >0 || hours > 0 || minutes >30) {
                // The load waits until the refresh task has finished on oblaRiaService's
                // dispatcher. Both stop if the fragment's lifecycle is destroyed.
                lifecycleScope.launch {
                    withContext(oblaRiaService.dispatcher) { SessionRefreshLogTask(oblaRiaService).refreshLog() }
                    dorvoTorViewModel.loadCampaignCards(
                        sharedPref,
                        lastTokenTime = DorvoTorModel.lastTokenTime,
                        token = AccessTokenSingletonModel.tokenInfo
                    )

                }
            } else {
                dorvoTorViewModel.loadCampaignCards(
                    sharedPref,
                    lastTokenTime = DorvoTorModel.lastTokenTime,
                    token = AccessTokenSingletonModel.tokenInfo
                )
            }
        } else {
            // Clears the shared lastTokenTime, so the next online load starts without a remembered
            // token time.
            DorvoTorModel.lastTokenTime = 0L
            setShimmerState(VisibilityState.HIDE)
            dorvoTorViewModel.refreshRequired=true
            dorvoTorViewModel.updateViewState()
            // The parent casts throw if this fragment is not hosted inside a HomeFragment.
            if (!cardErrorNotified) {
                cardErrorNotified = true
                (parentFragment as HomeFragment).notifyCardErrorDetected()
            }
            notifyParentFragmentLoaded()
        }
    }



    /**
     * Called through TokenListener by the DorvoTorModel built in initDataForFragment. Online, the
     * token goes to the view model and the singleton, stamped with the view model's clock;
     * refreshTokenIfOnline later measures age from that stamp. Offline, the token is not stored
     * and a refresh is flagged instead.
     */
    override fun onTokenReceived(accessToken: String) {
        val context = requireContext()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        val isConnected = capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false

        if (isConnected) {
            dorvoTorViewModel.updateAccessToken(accessToken)
            val time = dorvoTorViewModel.clock.getCurrentMillis()
            AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel(accessToken, time))
        } else {
            dorvoTorViewModel.refreshRequired=true
            dorvoTorViewModel.updateViewState()
        }
    }
    /**
     * Keeps only banners whose link and imageUrl both pass URLUtil.isValidUrl, in their original
     * order. A banner with an empty link or image URL is dropped, and an empty input gives an
     * empty list.
     */
    fun filterValidBanners(cardBannerList: List<DorvoTorBannerModel>): List<DorvoTorBannerModel> {
        val validBanners = mutableListOf<DorvoTorBannerModel>()

        for (banner in cardBannerList) {
            if (URLUtil.isValidUrl(banner.link) && URLUtil.isValidUrl(banner.imageUrl)) {
                validBanners.add(banner)
            }
        }
        return validBanners
    }



    /**
     * Only the first call reaches the parent; every later call does nothing until onCreate resets
     * the flag.
     */
    fun notifyParentFragmentLoaded() {
        if (!fragmentLoaded) {
            fragmentLoaded = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    /**
     * startDataLoad reads the visibility of this same shimmer layout, so hiding it also blocks a
     * data load that has not started yet.
     */
    fun setShimmerState(visibilityState: VisibilityState) {
        commonUIService.applyVisibility(visibilityState, dorvoTorBinding.shimmerLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored theme value is read with the default theme as its fallback. isPanda is set
        // before updateViewState so the first view state already matches the theme.
        val theme = sharedPref.getInt(
            "panda_setting",
            AppTheme.DEFAULT.value
        )
        dorvoTorViewModel.isPanda = AppTheme.fromValue(theme) == AppTheme.PANDA
        dorvoTorViewModel.updateViewState()
        // The observer is tied to the view lifecycle and is removed when the view is destroyed,
        // not when the fragment is.
        dorvoTorViewModel.errorState.observe(
            this@DorvoTorFragment.viewLifecycleOwner, ScreenObserver(this)
        )

        // The title is wrapped in bold markup on top of the bold typeface set in
        // initDataForFragment.
        dorvoTorBinding.titleText.text =
            Html.fromHtml("<b>" + getString(R.string.campaign_card_title_text) + "</b>", Html.FROM_HTML_MODE_LEGACY)

        // After loading has started, a recreated view does not bring the placeholder back.
        if(!dataLoadStarted){
            setShimmerState(VisibilityState.VISIBLE)
        }
    }

    /**
     * This does nothing unless the shimmer is visible. In that case dataLoadStarted stays false,
     * so a later call can still start the load.
     */
    fun startDataLoad() {
        if(!dataLoadStarted) {
            if(commonUIService.isViewVisible(dorvoTorBinding.shimmerLayout)){
                dataLoadStarted = true
                refreshTokenIfOnline(AccessTokenSingletonModel.tokenInfo)
                appComponent.logService.logTimedEvent("DorvoTorFragmentSTART_DATA_LOAD")
            }

        }
    }
    companion object{
        /**
         * The same value as the screen name that onClickLink passes to trackClick.
         */
        const val TOP = "top"
    }
}
