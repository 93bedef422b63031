/*
 * Shows a home-screen card that starts as a shimmer placeholder and then switches to a layout
 * holding a one-column list and a horizontal carousel, each fed by its own TallaLioAdapter.
 * initDataForFragment binds the views, builds the view model through its factory, and attaches the
 * LiveData observers and click listeners. The onViewCreated and data methods read lateinit fields
 * assigned there, so it has to run first. startDataLoad triggers the first fetch once. After that,
 * isDataLoaded makes every onResume fetch again through getData, which checks connectivity and
 * token age before it calls the API.
 */
package jp.co.valvilio.cytevan.android.view.home.welvarix

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import welvarix.WelvaRixUIService
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager

import com.linecorp.apng.decoder.ApngException
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import com.valvilio.gap.ads.mission_core.activity.TypedClickListener
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2
import com.valvilio.gap.ads.mission_ui.api.activity.ScreenObserver
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.FragmentDataObserver
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.TabFragmentObserver

import lifecyclescope.CoroutineScopes

import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.layout.ScrollControllingLayoutManager
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

import app.model.ViewSwitchState
import app.model.VisibilityState
import app.model.ViewVisibilityUtil
import app.di.PointAnimationController
import app.di2.AppServices
import app.rat.RatTracker
import app.welvarix.TallaLioViewModel
import app.tallalio.TallaLioAdapter
import app.databinding.PointHomeBinding as SbCardBinding
import app.logging.LogErrorType
import app.webview.UrlNavigator
import datetime.DateHelper
import app.decoration.SpacingItemDecoration
import home.push.ErrorMessagePoster
import welvarix.WelvaRixCollectorLambda
import welvarix.WelvaRixViewModelFactory
import pointstate.PointInfoState
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import cache.AccessTokenCacheSource
import coroutines.CoroutineHelper
import com.linecorp.apng.ApngDrawable

class WelvaRixFragment() : BaseHomeFragment(), CommonWebViewListener {
    /**
     * Passed to the view model factory and used again in getData to build the fetch DTO and the
     * local preferences for the access-token request.
     */
    val animationController = PointAnimationController(6)
    lateinit var sbcListAdapter: TallaLioAdapter
    lateinit var sbcCarouselAdapter: TallaLioAdapter
    /**
     * Holds the carousel's layout manager once initDataForFragment assigns it, and stays null
     * until then.
     */
    var layoutManager: ScrollControllingLayoutManager? = null
    lateinit var welvaRixUIService: WelvaRixUIService
    /**
     * Returning empty creation extras means the view model gets everything it needs through
     * WelvaRixViewModelFactory rather than through saved-state or application extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty
    lateinit var welvaRixViewModel : TallaLioViewModel
    private lateinit var analyticsService: RatTracker
    private lateinit var welvaRixBinding: SbCardBinding
    /**
     * Ensures the parent's onFragmentLoaded runs at most once per fragment instance, and onCreate
     * clears it again.
     */
    private var fragmentLoadNotified = false
    lateinit var webViewService: UrlNavigator
    private lateinit var commonUIService: ViewVisibilityUtil
    private var isStarted = false
    private var isPending = false
    /**
     * Becomes true the first time startDataLoad runs. From then on, onResume fetches again and
     * onViewCreated no longer forces the shimmer.
     */
    var isDataLoaded = false
    lateinit var appComponent: AppServices

    /**
     * The cast requires this fragment to be nested directly in a HomeFragment, and it throws if
     * the parent is missing or of another type.
     */
    fun notifyFragmentLoad() {
        if (!fragmentLoadNotified) {
            fragmentLoadNotified = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    override fun onCreateViewOfFragment() {
        // No custom view creation needed for SB Card fragment
    }

    override fun getLayoutFile(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sb_card, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resetting these flags lets a recreated instance notify its parent and run the first load
        // again.
        fragmentLoadNotified = false
        isStarted = false
        isDataLoaded = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        welvaRixBinding.titleText.setTypeface(null, Typeface.BOLD)
        // The stored theme setting decides isBusy: it is true only for the PANDA theme.
        val currentTheme = Constant.AppTheme.fromValue(welvaRixViewModel.welvaRixDto.localDataRepo.pandaSetting)
        val wasPanda = welvaRixViewModel.isBusy
        welvaRixViewModel.isBusy = (currentTheme == Constant.AppTheme.PANDA)
        // Bound views are notified only when the flag flips, for example from false to true when
        // the setting has just become PANDA.
        if (welvaRixViewModel.isBusy != wasPanda) {
            welvaRixViewModel.notifyPropertyChanged()
        }
        // The shimmer is only forced before the first load, and a view recreated after loading
        // keeps its current visibility.
        if(!isDataLoaded) {
            updateViewState(ViewSwitchState.SHOW_SHIMMER_LOADING)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first fetch is left to startDataLoad, so resuming before then fetches nothing.
        if(isDataLoaded) {
            getData()
        }
        appComponent.logService.logTimedEvent("WelvaRixFragment")
        if(isAdded) {
            // Wraps the formatted greeting in bold tags and parses it with flag 0, which is the
            // legacy HTML mode.
            welvaRixBinding.subtitleText.text = HtmlCompat.fromHtml(
                "<b>" + String.format(requireContext().getString(R.string.san), welvaRixViewModel.userName) + "</b>",
                0
            )
        }
    }

    /**
     * The two states keep the shimmer and the main container mutually exclusive.
     */
    fun updateViewState(viewState : ViewSwitchState) {
        when(viewState) {
            ViewSwitchState.SHOW_SHIMMER_LOADING -> {
                setShimmerVisibility(VisibilityState.VISIBLE)
                welvaRixBinding.containerLayout.visibility = View.GONE
            }
            ViewSwitchState.SHOW_MAIN_LAYOUT -> {
                setShimmerVisibility(VisibilityState.HIDE)
                welvaRixBinding.containerLayout.visibility = View.VISIBLE
            }
        }

    }

    fun setShimmerVisibility(visibility: VisibilityState) {
        commonUIService.applyVisibility(visibility, welvaRixBinding.shimmerView)
    }

    override fun initDataForFragment() {
        if(isAdded) {
            // Binds to the already inflated root, so rootView must be set before this call.
            welvaRixBinding = SbCardBinding.bind(rootView!!)
            appComponent = (activity?.applicationContext as CyteVanApplication).appComponent

            // Scoped to this fragment, so calling again on the same instance returns the existing
            // view model rather than a new one.
            welvaRixViewModel = ViewModelProvider(
                this,
                WelvaRixViewModelFactory(
                    animationController,
                    requireActivity(),
                    requireContext(),
                    appComponent
                )
            ).get(TallaLioViewModel::class.java)
            // The fragment itself is the lifecycle owner, so these observers live until the
            // fragment, not its view, is destroyed.
            welvaRixViewModel.sbcInfoLiveData.observe(
                this, FragmentDataObserver(this)
            )
            welvaRixViewModel.accessTokenLiveData.observe(
                this,
                ScreenObserver(this)
            )
            welvaRixViewModel.errorLiveData.observe(this, TabFragmentObserver(this))
            analyticsService =
                (activity?.applicationContext as CyteVanApplication).appComponent
                    .ratService
            animationController.getAuthManager(activity)
            webViewService = UrlNavigator()
            welvaRixUIService = WelvaRixUIService(welvaRixBinding, requireContext(), analyticsService)
            welvaRixBinding.setPointHomeModel(welvaRixViewModel)
            commonUIService = ViewVisibilityUtil

            // If the animated background fails to decode, the error is logged, the icon stays
            // without a drawable, and the rest of the setup continues.
            try {
                val entryButtonBackground = ApngDrawable.decode(
                    welvaRixUIService.context.resources,
                    R.raw.entry_button_background
                )
                welvaRixBinding.iconThird.setImageDrawable(entryButtonBackground)
                entryButtonBackground.start()
            } catch (ex: ApngException) {
                appComponent.logService.logException(ex, LogErrorType.UnexpectedError)
            }

            // The list uses a one-column grid and passes the spacing dimension as the third
            // decoration argument, while the carousel passes it as the second.
            sbcListAdapter = TallaLioAdapter(this, Constant.SbcItemType.TYPE_LIST)
            val gridLayoutManager = GridLayoutManager(requireContext(), 1)
            welvaRixBinding.firstList.setLayoutManager(gridLayoutManager)
            welvaRixBinding.firstList.addItemDecoration(
                SpacingItemDecoration(
                    0, 0, resources.getDimensionPixelSize(
                        R.dimen.sb_banner_item_spacing), 0, 1
                )
            )
            welvaRixBinding.firstList.setAdapter(sbcListAdapter)

            sbcCarouselAdapter = TallaLioAdapter(this, Constant.SbcItemType.TYPE_CAROUSEL)
            val carouselLayoutManager = ScrollControllingLayoutManager(requireContext())
            carouselLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            // Stored in the field so that code outside this method can reach the carousel's
            // scrolling control.
            layoutManager = carouselLayoutManager
            welvaRixBinding.secondList.setLayoutManager(layoutManager)
            welvaRixBinding.secondList.addItemDecoration(
                SpacingItemDecoration(
                    0, resources.getDimensionPixelSize(
                        R.dimen.sb_banner_item_spacing), 0, 0, 1
                )
            )
            welvaRixBinding.secondList.setAdapter(sbcCarouselAdapter)
            // Collection is suspended whenever the fragment drops below STARTED and resumes when
            // it is started again.
            lifecycleScope.launchWhenStarted { WelvaRixCollectorLambda(this@WelvaRixFragment).collect() }

            //listen to on click view on widget content
            welvaRixBinding.actionText.setOnClickListener(TypedClickListener(this))
            welvaRixBinding.iconFirst.setOnClickListener(ClickDispatcher2(this))
            welvaRixBinding.iconSecond.setOnClickListener(ClaimClickListener2(this))

        }
    }

    /**
     * Counts as connected only with a Wi-Fi, cellular or Ethernet transport. With no active
     * network or a VPN-only transport, it takes the offline branch.
     */
    fun getData() {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = (connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))?.let {
            networkCapabilities ->
            when {
                // The order matters: a network reporting both VPN and Wi-Fi hits the Wi-Fi case
                // first and counts as connected.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
                else -> false
            }
        } ?: false

        if (isConnected) {
            // Both DTOs share the view model's subscriptions and errorLiveData, so failures from
            // either request reach the same error observer.
            val welvaRixApiDTO = animationController.createWelvaRixApi(welvaRixViewModel.welvaRixDto.accessTokenLocalRepo.accessToken, welvaRixViewModel.subscriptions,
                welvaRixViewModel.sbcInfoLiveData,
                welvaRixViewModel.errorLiveData)

            val accountApiDTO = AccessTokenApiDTO(
                RetrofitClient.getRetrofit().create(AccessTokenApi::class.java), DateHelper(), AccessTokenCacheSource(),
                welvaRixViewModel.subscriptions,
                animationController.createLocalAppPreferences(requireContext()),
                welvaRixViewModel.accessTokenLiveData,
                welvaRixViewModel.errorLiveData,
                AccessTokenSingletonModel
            )

            val mainActivity = (activity as? MainActivity)
            // A bound receiver forces a request even inside the one-minute window. The flag is
            // cleared afterwards, so it forces only one call.
            val shouldCallAPI = mainActivity?.isReceiverBound ?: false
            // A refresh happens only if more than a minute has passed since the view model's
            // timestamp or the receiver flag forced it. Otherwise the connected branch changes no
            // state.
            if (welvaRixViewModel.welvaRixDto.dateService.isOverOneMinute(
                    welvaRixViewModel.timestamp,
                    welvaRixViewModel.welvaRixDto.dateService.getCurrentMillis()
                ) || shouldCallAPI
            ) {
                welvaRixViewModel.uiState.value = PointInfoState.Loading
                // If the token was saved more than thirty minutes ago, only a new token is
                // requested in this call, and its result arrives through accessTokenLiveData and
                // ScreenObserver.
                if (welvaRixViewModel.welvaRixDto.dateService.isOverThirtyMinutes(
                        welvaRixViewModel.welvaRixDto.accessTokenLocalRepo.saveTime,
                        welvaRixViewModel.welvaRixDto.dateService.getCurrentMillis()
                    )
                ) {
                    welvaRixViewModel.requestAccessToken(accountApiDTO)
                } else if (welvaRixApiDTO.accessToken.isEmpty()) {
                    // An empty stored token skips the fetch and posts the error message into
                    // uiState.
                    ErrorMessagePoster.post(
                        "Access token is empty or null",
                        welvaRixViewModel.uiState
                    )
                } else {
                    // setCompleted runs right after fetch is called, without waiting for the
                    // response to arrive through sbcInfoLiveData.
                    welvaRixViewModel.welvaRixDto.fetchWelvaRixApiRepo.fetch(welvaRixApiDTO)
                    welvaRixViewModel.setCompleted();
                }
            }
            (activity as? MainActivity)?.isReceiverBound = false
        } else {
            // Offline, the layout is shown instead of the shimmer, and the timestamp is reset to
            // 0L, so the next connected call measures its one-minute window from zero.
            welvaRixViewModel.bannerVisible = true
            welvaRixViewModel.timestamp = 0L
            updateViewState(ViewSwitchState.SHOW_MAIN_LAYOUT)
            welvaRixViewModel.handleError(null, null)
            welvaRixUIService.showErrorView()
        }
    }

    override fun onClickLink(
        url: String,
        target: String
    ) {
        // Links open (and are tracked) only while the carousel has banners (consentState).
        if(welvaRixViewModel.consentState.value) {
            activity?.let {
                webViewService.navigate(it, url)
            }
            // A click is tracked only when an id can be extracted, under the label target plus id.
            // For example, target "banner_" and id "123" give "banner_123".
            val code = welvaRixViewModel.extractScid(url)
            if (code.isNotEmpty()) {
                analyticsService.trackClick(TOP, target + code)
            }
        }
    }

    fun startDataLoad() {
        // Runs at most once per instance, and only while the shimmer is still visible. A second
        // call, or a call after the main layout is shown, does nothing.
        if (!isDataLoaded && commonUIService.isViewVisible(welvaRixBinding.shimmerView)) {
            isDataLoaded = true
            getData()
            appComponent.logService.logTimedEvent("WelvaRixFragmentSTART_DATA_LOAD")
        }
    }

    companion object {
        const val CARD_NAME = "start_bonus"
        /**
         * Page label passed to trackClick for link clicks in onClickLink.
         */
        const val TOP = "top"
    }

}
