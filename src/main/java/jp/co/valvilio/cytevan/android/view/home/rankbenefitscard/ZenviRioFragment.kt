/*
 * Loads and shows the rank benefits card on the home screen. startDataLoad begins the first load,
 * and onResume repeats it: getData checks connectivity and then fetches benefits, refreshes the
 * access token first, skips a reload that is too recent, or shows the offline state. Answers come
 * back through the view model's LiveData and state flow, and the observers registered in
 * initDataForFragment move the screen from shimmer to the banner layout, fill the lists and report
 * load and error changes to the parent HomeFragment. The flags isDataLoadStarted, isFragmentLoaded
 * and isCardErrorShown, plus the view model's lastFetchTime, keep each report and load from
 * repeating. The lateinit fields set in initDataForFragment must be set before onViewCreated,
 * onResume or startDataLoad run, since each of them reads those fields.
 */
package jp.co.valvilio.cytevan.android.view.home.rankbenefitscard

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.launch

import com.valvilio.gap.ads.mission_ui.api.activity.ScreenObserver

import app.alnonor.AlnoNorAdapter
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import datetime.DateHelper
import app.rat.RatTracker
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.common.Constant
import cache.AccessTokenCacheSource
import app.databinding.AlnoNorBinding as FragmentRankBenefitsBinding
import app.decoration.SpacingItemDecoration
import app.di2.AppServices
import app.model.LayoutType
import app.model.ViewSwitchState
import app.model.ViewVisibilityUtil
import app.model.VisibilityState
import app.navdrawer.NavDrawerModuleFactory
import sollalio.ZenviRioWebViewListener
import zenvirio.ZenviRioViewModelFactory
import pointstate.PointInfoState
import app.alnonor.viewmodel.ZenviRioViewModel

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.alnonor.AlnoNorLocalDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

/**
 * Fragment screen for Rank Benefits Card
 * [BaseHomeFragment] provides base structure for Home Cards screens.
 */
class ZenviRioFragment : BaseHomeFragment() {
    lateinit var viewModel: ZenviRioViewModel

    lateinit var binding: FragmentRankBenefitsBinding

    lateinit var appComponent: AppServices

    lateinit var ratTracker: RatTracker

    lateinit var commonUIService: ViewVisibilityUtil

    lateinit var alnoNorCardUIService: ZenviRioWebViewListener

    var isFragmentLoaded = false
    var isCardErrorShown = false
    var isLoadPending = false
    var isDataLoadStarted = false
    /**
     * One factory instance supplies the repository, the benefits DTO, the tracker and the app
     * component used throughout this fragment.
     */
    val providerModule = NavDrawerModuleFactory(5)

    /**
     * Reports card error changes to [HomeFragment]:
     * - When online without an error while an error is shown, the error is cleared and reported as recovered.
     * - Otherwise, when offline or with an error, the first error is marked and reported as detected.
     */
    fun updateCardErrorState(isOnline: Boolean, hasError: Boolean) {
        // Example: two offline calls in a row report detected only once, because the first call
        // sets isCardErrorShown to true. A later successful answer then reports recovered once.
        if (isOnline && !hasError && isCardErrorShown) {
            isCardErrorShown = false
            (parentFragment as HomeFragment).notifyCardErrorRecovered()
        } else if ((hasError || !isOnline) && !isCardErrorShown) {
            isCardErrorShown = true
            (parentFragment as HomeFragment).notifyCardErrorDetected()
        }
    }

    /**
     * Reports to the parent at most once per instance, because onCreate is the only place that
     * clears the flag.
     */
    fun notifyFragmentLoaded() {
        if (!isFragmentLoaded) {
            isFragmentLoaded = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    fun setShimmerState(viewState: VisibilityState) {
        commonUIService.applyVisibility(viewState, binding.shimmerLayout)
    }

    /**
     * Only the shimmer and main-layout states change anything, and every other ViewSwitchState is
     * ignored. The shimmer and the big banner layout are always toggled in opposite directions.
     */
    fun applyScreenState(state: ViewSwitchState) {
        when (state) {
            ViewSwitchState.SHOW_SHIMMER_LOADING -> {
                setShimmerState(VisibilityState.VISIBLE)
                binding.bigBannerLayout.visibility = View.GONE
            }

            ViewSwitchState.SHOW_MAIN_LAYOUT -> {
                setShimmerState(VisibilityState.HIDE)
                binding.bigBannerLayout.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    fun getData() {
        val context = requireContext()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        // A network counts as online only with a cellular, Wi-Fi or Ethernet transport. A VPN-only
        // network or missing capabilities count as offline.
        val isOnline = when {
            networkCapabilities == null -> false
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
            else -> false
        }
        if (isOnline) {
            // Both DTOs are built on every online call, even when the interval check below skips
            // the request.
            val exchangeAccessTokenDto = AccessTokenApiDTO(
                RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                DateHelper(),
                AccessTokenCacheSource(),
                viewModel.disposables,
                providerModule.createRepository(requireContext()),
                viewModel.accessTokenLiveData,
                viewModel.errorEvent,
                AccessTokenSingletonModel
            )
            val requestZenviRioDTO = providerModule.createZenviRioDto(
                viewModel.disposables,
                viewModel.benefitsLiveData,
                viewModel.errorEvent,
                viewModel.zenviRioViewModelDTO.accessTokenLocalRepo.accessToken
            )

            // Marks the card as errored before any request is made. Only a later benefits answer
            // clears it, through updateCardErrorState(true, false) in the observer.
            updateCardErrorState(isOnline, true)
            // Reload only when the refresh interval has passed; exchange the access token first if it has expired
            if (viewModel.zenviRioViewModelDTO.dateService.isOverOneMinute(
                    viewModel.lastFetchTime,
                    viewModel.zenviRioViewModelDTO.dateService.getCurrentMillis()
                )
            ) {
                val tokenSavedTime = viewModel.zenviRioViewModelDTO.accessTokenLocalRepo.saveTime
                if (viewModel.zenviRioViewModelDTO.dateService.isOverThirtyMinutes(
                        tokenSavedTime,
                        viewModel.zenviRioViewModelDTO.dateService.getCurrentMillis()
                    )
                ) {
                    // The fetch does not happen here. The new token reaches accessTokenLiveData,
                    // and its observer hands it to onAccessTokenReceived.
                    viewModel.viewModelScope.launch {
                        viewModel.refreshAccessToken(exchangeAccessTokenDto)
                    }
                } else {
                    val accessToken = requestZenviRioDTO.accessToken
                    // An empty or null token posts an error message to the loading flow instead of
                    // starting a request.
                    if (!accessToken.isNullOrEmpty()) {
                        viewModel.loadingStateFlow.value = PointInfoState.Loading
                        viewModel.isRefreshing = true
                        viewModel.zenviRioViewModelDTO.fetchZenviRioApiRepo.fetch(requestZenviRioDTO)
                    } else {
                        ErrorMessagePoster.post("Access token is empty or null", viewModel.loadingStateFlow)
                    }
                }
            } else {
                // A call within the refresh interval leaves the shown data untouched and only
                // marks the load as Skipped.
                viewModel.loadingStateFlow.value = PointInfoState.Skipped
            }
        } else {
            // Clearing lastFetchTime means the next online call compares the interval against zero
            // rather than the last real fetch.
            viewModel.lastFetchTime = 0L
            applyScreenState(ViewSwitchState.SHOW_MAIN_LAYOUT)
            updateCardErrorState(isOnline, true)
            notifyFragmentLoaded()
            viewModel.setBenefitsVisible(VisibilityState.VISIBLE)
            viewModel.isNoNetwork = true
            viewModel.notifyStateChanged()
        }
    }

    /**
     * Returning empty extras means the provider passes no arguments or saved-state extras to
     * ZenviRioViewModelFactory. The factory gets everything it needs through its constructor.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun getLayoutFile(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_rank_benefits, container, false)

    override fun onCreateViewOfFragment() {
    }

    override fun initDataForFragment() {
        // Throws if rootView is null, so the layout must already be inflated when this runs.
        binding = rootView?.let { FragmentRankBenefitsBinding.bind(it) }!!
        appComponent = providerModule.getAppComponent(
            activity
        )
        (activity?.applicationContext as CyteVanApplication).appComponent.initialize()
        ratTracker = providerModule.getRatTracker(activity)

        commonUIService = ViewVisibilityUtil
        // The view model must exist before the listener and binding.setItem, since both receive
        // it.
        viewModel = ViewModelProvider(
            this,
            ZenviRioViewModelFactory(
                providerModule,
                appComponent,
                this
            )
        ).get(
            ZenviRioViewModel::class.java
        )
        alnoNorCardUIService = ZenviRioWebViewListener(
            binding, providerModule,
            this, providerModule.getRatTracker(requireActivity()), viewModel
        )
        binding.setItem(viewModel)

        val rankUrl: String = "https://rewards.example/" + "doc/ex/"

        alnoNorCardUIService.setupRecyclerViews()
        // The observers use the fragment itself as the lifecycle owner. Each answer switches to
        // the main layout, clears any shown error, reports the load and then fills the card.
        viewModel.benefitsLiveData.observe(this) { benefits ->
            applyScreenState(ViewSwitchState.SHOW_MAIN_LAYOUT)
            updateCardErrorState(true, false)
            notifyFragmentLoaded()
            alnoNorCardUIService.showZenviRio(benefits)
            // ScreenObserver's ZenviRio branch writes the rest of the answer: the headline words,
            // the rank's styling and the benefits with valid links.
            ScreenObserver(this).onChanged(benefits)
            // The answer ends the load: the list that Loading hid shows again.
            viewModel.loadingStateFlow.value = PointInfoState.PointInfoReady
        }
        viewModel.accessTokenLiveData.observe(this) { accessToken ->
            viewModel.onAccessTokenReceived(accessToken)
        }
        viewModel.errorEvent.observe(this) {
            // errorEvent starts as null; only a posted error is the card's error.
            if (it == null) return@observe
            applyScreenState(ViewSwitchState.SHOW_MAIN_LAYOUT)
            updateCardErrorState(true, true)
            notifyFragmentLoaded()
        }
        // The loading state is collected only while the fragment is at least started. Each state
        // is forwarded to the listener, which updates the card's visibility.
        lifecycleScope.launchWhenStarted {
            viewModel.loadingStateObservable.collect { state ->
                alnoNorCardUIService.onStateChanged(state)
            }
        }
        alnoNorCardUIService.binding.titleText.setOnClickListener {
            alnoNorCardUIService.onCardClicked()
        }
    }

    /**
     * Resets the flags so that a newly created instance reports loading and errors again and waits
     * for startDataLoad.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFragmentLoaded = false
        isCardErrorShown = false
        isDataLoadStarted = false
    }

    override fun onResume() {
        super.onResume()
        // Resuming reloads only after startDataLoad has begun a load. The one-minute interval in
        // getData still limits how often the request is actually sent.
        if (isDataLoadStarted) {
            viewModel.refreshPandaTheme()
            getData()
        }
        appComponent.logService.logTimedEvent("ZenviRioFragment")
    }

    /**
     * This is an extension on the listener, so listItemAdapter, carouselItemAdapter, binding and
     * fragment refer to the listener's members.
     */
    private fun ZenviRioWebViewListener.setupRecyclerViews() {
        listItemAdapter = AlnoNorAdapter(this, LayoutType.TYPE_LIST)
        // A grid with one span lays the big banners out as a single vertical column, spaced by
        // space_4 above and below each item.
        val listLayoutManager = GridLayoutManager(fragment.requireContext(), 1)
        binding.bigBannerList.layoutManager = listLayoutManager
        val bottomSpacing = fragment.resources.getDimensionPixelSize(R.dimen.space_4)
        val topSpacing = fragment.resources.getDimensionPixelSize(R.dimen.space_4)
        binding.bigBannerList.addItemDecoration(
            SpacingItemDecoration(0, 0, bottomSpacing, topSpacing, 1)
        )
        binding.bigBannerList.adapter = listItemAdapter

        carouselItemAdapter = AlnoNorAdapter(this, LayoutType.TYPE_CAROUSEL)
        // The small banners scroll horizontally in a carousel with no extra spacing.
        val carouselLayoutManager = LinearLayoutManager(fragment.requireContext())
        carouselLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.smallBannerList.layoutManager = carouselLayoutManager
        binding.smallBannerList.adapter = carouselItemAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view is recreated after a load has started, the shimmer is not shown again, so
        // the existing content stays visible.
        if (!isDataLoadStarted) applyScreenState(ViewSwitchState.SHOW_SHIMMER_LOADING)
        val localDto = AlnoNorLocalDTO(providerModule.createRepository(requireContext()))
        // The Panda theme flag is read from the locally stored setting on each view creation and
        // pushed to the layout through notifyStateChanged.
        viewModel.isPandaTheme =
            Constant.AppTheme.fromValue(localDto.localDatRepo.pandaSetting) == Constant.AppTheme.PANDA
        viewModel.notifyStateChanged()
        alnoNorCardUIService.apply {
            val errorSection = binding.headerSection
            // The error texts are wrapped in bold tags and parsed with flag 0, which is
            // HtmlCompat's legacy mode.
            errorSection.errorTitle.text = HtmlCompat.fromHtml(
                "<b>" + fragment.getString(R.string.rank_benefit_error_title) + "</b>", 0
            )
            errorSection.errorSubTitle.text = HtmlCompat.fromHtml(
                "<b>" + fragment.getString(R.string.rank_benefit_error_sub_title) + "</b>", 0
            )
        }
    }

    /**
     * Starts loading rank benefit data once, while the shimmer is still shown.
     */
    fun startDataLoad() {
        if (!isDataLoadStarted) {
            // Check if shimmer is showing (data not yet loaded)
            if (commonUIService.isViewVisible(binding.shimmerLayout)) {
                isDataLoadStarted = true
                viewModel.refreshPandaTheme()
                getData()
                appComponent.logService.logTimedEvent("ZenviRioFragmentSTART_DATA_LOAD")
            }
        }
    }

    companion object {
        const val RAT_CDN = "rank_reward"
        const val TOP = "top"
    }

}
