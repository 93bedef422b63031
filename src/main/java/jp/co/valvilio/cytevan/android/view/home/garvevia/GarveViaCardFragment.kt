/*
 * Shows a home-screen card whose content comes from a network call. initDataForFragment binds the
 * view, gets services from the application component, creates the view model and click listeners,
 * and starts a collector. onViewCreated reads the view model set there, observes three LiveData
 * streams and shows a shimmer until startDataLoad runs. getData checks connectivity and either
 * sends the API call or takes an offline error path. Image loads and errors report to the view
 * model and to the parent HomeFragment, at most once per instance for each parent notification.
 */
package jp.co.valvilio.cytevan.android.view.home.garvevia

import app.rat.RatTracker
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import com.valvilio.gap.ads.mission_core.activity.TypedClickListener
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedViewClickListener
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2
import com.valvilio.gap.ads.mission_ui.api.activity.ScreenObserver
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.FragmentDataObserver
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.TabFragmentObserver
import app.model.ViewVisibilityUtil
import app.model.VisibilityState
import app.databinding.GarveViaArticleBinding as FragmentPointMediaCardBinding
import app.di2.AppServices
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaImageLoadedStatus
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaImageType
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import app.webview.UrlNavigator
import garvevia.GarveViaCardCollector
import garvevia.GarveViaCardModule
import garvevia.GarveViaViewModelFactory
import app.util.ImageUrlHelper
import viewmodel2.GarveViaCardViewModel

/**
 * Home screen card that displays point media content.
 */
class GarveViaCardFragment : BaseHomeFragment() {

    /**
     * Guards notifyFragmentLoaded so HomeFragment.onFragmentLoaded runs at most once per fragment
     * instance.
     */
    private var parentNotified = false
    /**
     * Same one-time guard for notifyCardErrorDetected in setErrorTask.
     */
    var errorNotified = false
    /**
     * Set only by startDataLoad. Until then onResume does not fetch and onViewCreated shows the
     * shimmer.
     */
    private var dataLoadStarted = false
    val dtoFactory = GarveViaCardModule()
    lateinit var commonUIService: ViewVisibilityUtil
    lateinit var binding: FragmentPointMediaCardBinding
    lateinit var appComponent: AppServices
    lateinit var handler: Handler
    lateinit var appUtil: ImageUrlHelper
    lateinit var imageLoaderUiService: ImageLoaderService
    lateinit var helper: UrlNavigator
    lateinit var viewModel: GarveViaCardViewModel
    lateinit var analyticsService: RatTracker
    /**
     * getData clears this on the offline path.
     */
    var dataPending = false
    /**
     * Wraps sendRATShow in a Runnable so a Handler such as handler can post it.
     */
    internal val sendRatShowTask = Runnable {
        sendRATShow()
    }
    var cachedSource: String? = null
    var cachedTarget: String? = null
    var cachedLabel: String? = null

    companion object {
        private val TAG = GarveViaCardFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three flags are reset here, so each new instance notifies its parent and starts
        // loading afresh.
        parentNotified = false
        errorNotified = false
        dataLoadStarted = false
    }

    override fun onCreateViewOfFragment() {}

    override fun getLayoutFile(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_point_media_card, parent, false)
    }

    /**
     * View model factories get no creation extras from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun initDataForFragment() {
        // The !! throws if rootView is null, so this must run after the layout has been inflated.
        binding = rootView?.let { FragmentPointMediaCardBinding.bind(it) }!!
        // Throws if there is no activity or the application is not CyteVanApplication.
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        helper = UrlNavigator()
        dtoFactory.getAuthManager(activity)
        analyticsService = (activity?.applicationContext as CyteVanApplication).appComponent.ratService

        imageLoaderUiService =
            (activity?.applicationContext as CyteVanApplication).appComponent.imageLoader

        commonUIService = ViewVisibilityUtil

        // Bound to the main looper, so anything posted through it runs on the UI thread.
        handler = Handler(Looper.getMainLooper())

        appUtil = ImageUrlHelper(appComponent.logService)

        val factory = GarveViaViewModelFactory(this)
        // Scoped to this fragment, so later calls return the same view model instance rather than
        // a new one.
        viewModel = ViewModelProvider(this, factory).get(GarveViaCardViewModel::class.java)

        binding.setRankInfo(viewModel)

        // The collector runs only while the lifecycle is at least STARTED and is suspended when it
        // drops below that.
        lifecycleScope.launchWhenStarted { GarveViaCardCollector(this@GarveViaCardFragment).collect() }

        // Each listener receives the fragment so it can call back into it.
        binding.bannerIcon.setOnClickListener(ClickDispatcher(this))
        binding.rankText.setOnClickListener(ClickDispatcher2(this))
        binding.closeIcon.setOnClickListener(TypedClickListener(this))
        binding.expiryText.setOnClickListener(ClaimClickListener2(this))
        binding.pointsText.setOnClickListener(AchievedViewClickListener(this))
    }

    fun updateShimmerState(state: VisibilityState) {
        // startDataLoad only proceeds while the shimmer is visible, so VISIBLE must be applied
        // before a load can start.
        commonUIService.applyVisibility(state, binding.shimmerLayout)
    }

    fun loadImage(url: String?, imageView: ImageView, imageType: GarveViaImageType) {
        // Each branch below ends with updateImageStatus followed by checkImagesLoaded, so the view
        // model gets exactly one result per call, either now or from the listener.
        if (!viewModel.isFeatureAvailable(url, appUtil)) {
            viewModel.updateImageStatus(imageType, GarveViaImageLoadedStatus.LOAD_FAIL)
            viewModel.checkImagesLoaded()
            return
        }

        // Only PNG URLs are loaded, with default_image as the placeholder. Any other format is
        // recorded as LOAD_FAIL without a request.
        if (imageLoaderUiService.isPng(url)) {
            imageLoaderUiService.loadImageWithListener(
                requireContext(),
                url, imageView,
                R.drawable.default_image,
                object :
                    ImageLoaderService.ImageLoadListener {
                    override fun onLoadSuccess() {
                        viewModel.updateImageStatus(imageType, GarveViaImageLoadedStatus.LOAD_SUCCESS)
                        viewModel.checkImagesLoaded()
                    }

                    override fun onLoadFailed() {
                        viewModel.updateImageStatus(imageType, GarveViaImageLoadedStatus.LOAD_FAIL)
                        viewModel.checkImagesLoaded()
                    }
                })
        } else {
            viewModel.updateImageStatus(imageType, GarveViaImageLoadedStatus.LOAD_FAIL)
            viewModel.checkImagesLoaded()
        }
    }

    fun notifyFragmentLoaded() {
        if (!parentNotified) {
            parentNotified = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }

    fun trackScreen(screenName: String) {
        // Records a click under the "top" category with the given screen name.
        analyticsService.trackClick("top", screenName)
    }

    fun sendRATShow() {
        analyticsService.trackAppear("top", "ptc_app_top_media")
    }

    fun setBoldErrorText() {
        val title = getString(R.string.point_media_title_default_value)
        // Each resource string is wrapped in <b> and parsed in legacy mode, so the three fields
        // show bold default titles.
        binding.dateText.text = HtmlCompat.fromHtml("<b>$title</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)

        val upcomingTitle = getString(R.string.point_media_upcoming_title_text)
        binding.labelText.text =
            HtmlCompat.fromHtml("<b>$upcomingTitle</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)

        val pastTitle = getString(R.string.point_media_past_title_text)
        binding.subtitleText.text =
            HtmlCompat.fromHtml("<b>$pastTitle</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun setErrorTask() {
        // The error is reported once, and the card is then also marked loaded, so a failed card
        // still counts toward the parent's loading.
        if (!errorNotified) {
            errorNotified = true
            (parentFragment as HomeFragment).notifyCardErrorDetected()
        }
        notifyFragmentLoaded()
    }

    override fun onResume() {
        super.onResume()

        appComponent.logService.logTimedEvent(GarveViaCardFragment::class.java.simpleName)

        // Once a load has started, every resume refetches. Before that, resuming does nothing
        // here.
        if (dataLoadStarted) {
            getData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed. The fragment itself and its view model outlive that.
        viewModel.garveViaLiveData.observe(viewLifecycleOwner, FragmentDataObserver(this))
        viewModel.accessTokenLiveData.observe(viewLifecycleOwner, ScreenObserver(this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, TabFragmentObserver(this))

        // notifyChange fires only when the theme check flips the theme, which avoids rebinding on
        // every view creation.
        val wasVisible = viewModel.isPandaTheme
        viewModel.isPandaTheme =
            Constant.AppTheme.fromValue(viewModel.garveViaCardViewModelDTO.localDataRepo.pandaSetting) == Constant.AppTheme.PANDA
        val currentVisible = viewModel.isPandaTheme

        if (currentVisible != wasVisible) {
            viewModel.notifyChange()
        }

        // The shimmer and hidden header apply only before the first load. A view recreated after
        // loading has started skips this block.
        if (!dataLoadStarted) {
            updateShimmerState(VisibilityState.VISIBLE)
            binding.headerLayout.visibility = View.GONE
        }
    }

    fun startDataLoad() {
        // A second call does nothing, and so does a call while the shimmer is hidden.
        if (!dataLoadStarted && commonUIService.isViewVisible(binding.shimmerLayout)) {
            dataLoadStarted = true
            getData()
            appComponent.logService.logTimedEvent(TAG + "START_DATA_LOAD")
        }
    }

    fun getData() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        // Only cellular, Wi-Fi and ethernet count as a usable connection
        val isConnected = networkCapabilities?.run {
            // Order decides the result: a network reporting both Wi-Fi and VPN transports counts
            // as connected, because Wi-Fi is checked before VPN.
            when {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
                else -> false
            }
        } ?: false

        if (isConnected) {
            // The DTOs carry the token, the shared disposables and the target LiveData, so results
            // reach the observers registered in onViewCreated.
            val garveViaCardApiDto = dtoFactory.createGarveViaCardApiDto(
                viewModel.garveViaCardViewModelDTO.accessTokenLocalRepo.accessToken,
                viewModel.disposables,
                viewModel.garveViaLiveData,
                viewModel.errorLiveData
            )
            val accessTokenApiDto = dtoFactory.createAccessTokenDto(
                requireContext(),
                viewModel.disposables,
                viewModel.accessTokenLiveData,
                viewModel.errorLiveData
            )
            viewModel.sendApiCall(garveViaCardApiDto, accessTokenApiDto)
        } else {
            // Offline path: resets the timestamp to 0, hides the shimmer, shows the content area
            // and reports a network error with null arguments.
            dataPending = false
            viewModel.timestamp = 0L
            updateShimmerState(VisibilityState.HIDE)
            viewModel.showContent()
            viewModel.handleNetWorkError(null, null)
        }
    }
}
