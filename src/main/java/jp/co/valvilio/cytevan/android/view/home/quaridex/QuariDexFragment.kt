/*
 * Shows a home-tab card whose content is fetched over the network behind a shimmer placeholder,
 * and decides whether to ask the hosting activity for a review prompt. initDataForFragment gets
 * services from the application, builds the QuariDexViewModel through an inline factory and binds
 * it to the layout. onViewCreated then observes the view model's card, access-token and error
 * LiveData, so initDataForFragment must already have run. startDataLoad begins the first fetch,
 * but only while the shimmer is showing. getData either hands freshly built request DTOs to the
 * view model or, when offline, posts retryRunnable on a main-thread handler. The isDataRequested
 * flag is shared by these paths: it gates the first load and makes every later onResume fetch
 * again.
 */
package jp.co.valvilio.cytevan.android.view.home.quaridex

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import app.tasks.SwitchRunnable
import app.model.VisibilityState
import app.model.ViewVisibilityUtil
import app.databinding.ShimmerBannerBinding
import app.imageloading.ImageLoadDispatcher
import app.pushhistory.AuthManager
import app.di2.AppServices
import app.rat.RatTracker
import app.logging.LogErrorType
import app.listeners.ScreenObserver
import app.listeners.ChangeObserver
import accesstoken2.AccessTokenApi
import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import cache.AccessTokenCacheSource
import app.quaridex.QuariDexFetcher
import datetime.DateHelper
import api.RetrofitClient
import quaridex.QuariDexViewModel
import cytato.QuariDexCollector
import cytato.QuariDexImageLoadListener
import cytato.QuariDexModule
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.quaridex.QuariDexViewModelDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.ObserverAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class QuariDexFragment : BaseHomeFragment() {
    private lateinit var appComponent: AppServices
    private lateinit var ratTracker: RatTracker
    private lateinit var oblaRiaService: AuthManager
    private lateinit var commonUIService: ViewVisibilityUtil
    lateinit var goodByeBinding: ShimmerBannerBinding
    /**
     * Set once in notifyFragmentLoaded, so HomeFragment.onFragmentLoaded runs at most once per
     * fragment instance; onCreate resets it.
     */
    private var isFragmentLoaded = false
    var isInitialized = false
    lateinit var quariDexViewModel: QuariDexViewModel
    private var hasPendingRefresh = false
    var imageLoaderHelper: ImageLoadDispatcher? = null
    private var retryCount = 0
    val dtoFactory = QuariDexModule()
    /**
     * Stays false until startDataLoad passes its visibility check. After that, onResume refetches
     * on every resume and onViewCreated no longer forces the shimmer visible.
     */
    var isDataRequested = false
    /**
     * Created in initDataForFragment; until then the safe calls in getData and onStop do nothing.
     */
    var handler: Handler? = null
    private val loadRunnable: Runnable = androidx.activity.LoadRunnable(this)
    /**
     * getData posts this while offline, removes it on the next online call, and onStop also
     * removes it.
     */
    private val retryRunnable: Runnable= app.tasks.SwitchRunnable(this)

    companion object {
        const val TOP = "top"
        const val GOODBYE_JOURNEY_SHOW = "ptc_app_top_goodbye"
    }

    /**
     * Clears the three flags so a newly created instance starts with no load requested and no
     * parent notification sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFragmentLoaded = false
        isInitialized = false
        isDataRequested = false
    }

    override fun initDataForFragment() {
        // The !! throws if rootView is null, so this must run only after the layout has been
        // inflated.
        goodByeBinding = rootView?.let { ShimmerBannerBinding.bind(it) }!!
        // Requires the application to be CyteVanApplication, or the cast throws.
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        ratTracker = (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.cache
        val imageLoaderService = (activity?.applicationContext as CyteVanApplication).appComponent.imageLoader
        imageLoaderHelper = ImageLoadDispatcher(imageLoaderService)
        "https://portal.example/" + "doc/ex/"
        commonUIService = ViewVisibilityUtil

        // The factory ignores modelClass and always builds a QuariDexViewModel. ViewModelProvider
        // calls it only when this fragment has no stored instance yet, so a retained model keeps
        // the DTO from its first creation.
        quariDexViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val dto = QuariDexViewModelDTO(
                    appComponent = appComponent,
                    dateService = DateHelper(),
                    fetchAccessTokenApiRepo = AccessTokenFetcher(),
                    fetchGoodByeApiRepo = QuariDexFetcher(),
                    oblaRiaService = oblaRiaService,
                    accessTokenLocalRepo = AccessTokenInfoAdapter(AccessTokenSingletonModel),
                    localDataRepo = dtoFactory.createRepository(requireContext())

                )
                return QuariDexViewModel(dto) as T

            }
        }).get(QuariDexViewModel::class.java)

        goodByeBinding.setViewModel(quariDexViewModel)
        handler = Handler(Looper.getMainLooper())


        // The collector runs only while the lifecycle is at least STARTED.
        lifecycleScope.launchWhenStarted { QuariDexCollector(this@QuariDexFragment).collect() }
    }

    override fun onCreateViewOfFragment() {
    }

    fun getData() {
        // Counts as online only when the active network reports Wi-Fi, cellular or Ethernet
        // transport. With no active network the capabilities are null, which gives false. A
        // network with only a Bluetooth transport also counts as offline.
        val isOnline = run {
            val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
            if (networkCapabilities == null) {
                false
            } else
                networkCapabilities.hasTransport(TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(TRANSPORT_ETHERNET)
        }
        if (isOnline) {
            // Drops any queued offline retry so it cannot trigger a second request alongside this
            // one.
            handler?.removeCallbacks(retryRunnable)
            // Shares the view model's disposables and LiveData, so results and errors reach the
            // observers registered in onViewCreated.
            val accessTokenDTO = AccessTokenApiDTO(
                accessTokenApi = RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                dateService = DateHelper(),
                baseSchedulerProvider = AccessTokenCacheSource(),
                disposable = quariDexViewModel.disposables,
                localDataRepo = dtoFactory.createRepository(requireContext()),
                accessTokenData = quariDexViewModel.accessTokenLiveData,
                isError = quariDexViewModel.errorLiveData,
                accessTokenSingletonModel = AccessTokenSingletonModel,
            )

            val quariDexDTO = dtoFactory.createGoodByeApi(
                disposables = quariDexViewModel.disposables,
                cardLiveData = quariDexViewModel.cardLiveData,
                errorLiveData = quariDexViewModel.errorLiveData,
                accessToken = quariDexViewModel.getAccessToken()
            )
            // Clears the error flag and notifies bound views before the request starts, so a stale
            // error does not linger during the reload.
            quariDexViewModel.setHasErrorInternal(false)
            quariDexViewModel.notifyPropertyChanged()
            quariDexViewModel.getData(accessTokenDTO, quariDexDTO)
        } else {
            // Offline: retryRunnable runs after 200 ms on the main thread unless onStop or an
            // online call removes it first.
            handler?.postDelayed(retryRunnable, 200L)
        }    }

    fun setShimmerVisibility(visibilityState: app.model.VisibilityState) {
        goodByeBinding.let{commonUIService.applyVisibility(visibilityState, it.shimmerLayout) }
    }

    /**
     * With true, the shimmer is shown and the content, start image and divider are hidden.
     * INVISIBLE keeps their layout space, so nothing shifts when the state flips back on false.
     */
    fun setContentVisibility(shouldShowShimmer: Boolean) {
        if (shouldShowShimmer) {
            setShimmerVisibility(app.model.VisibilityState.VISIBLE)
            goodByeBinding.contentLayout.visibility = View.INVISIBLE
            goodByeBinding.startImage.visibility = View.INVISIBLE
            goodByeBinding.divider.visibility= View.INVISIBLE
        } else {
            setShimmerVisibility(app.model.VisibilityState.HIDE)
            goodByeBinding.contentLayout.visibility = View.VISIBLE
            goodByeBinding.startImage.visibility = View.VISIBLE
            goodByeBinding.divider.visibility= View.VISIBLE
        }
    }

    /**
     * Does nothing unless startImage is currently visible, meaning the content has replaced the
     * shimmer.
     */
    fun startAppReviewJudgement() {
        if (commonUIService.isViewVisible(goodByeBinding.startImage)) {
            // If one of the caught exceptions occurs, currentDate stays empty and is still passed
            // to the checks below.
            var currentDate = ""
            try {
                // Swaps the process-wide default time zone to Asia/Tokyo so Calendar and the
                // yyyy-MM-dd formatter produce the Tokyo calendar date, then puts the original
                // zone back.
                val originalTimeZone: TimeZone = TimeZone.getDefault()
                val targetTimeZone = TimeZone.getTimeZone("Asia/Tokyo")
                TimeZone.setDefault(targetTimeZone)
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                val date = calendar.time
                currentDate = formatter.format(date)
                TimeZone.setDefault(originalTimeZone)
            } catch (e: NullPointerException) {
                appComponent.logService.logException(e, LogErrorType.NullPointerError)
            } catch (e: IllegalArgumentException) {
                appComponent.logService.logException(e, LogErrorType.IllegalArgumentError)
            }

            quariDexViewModel.let {

                // If isDaysExceeded reports more than maxDays = 1 between the stored last visit
                // and today, both stored visit times are cleared before saving, so the span
                // restarts. Both branches then pass currentDate to saveDate.
                if (it.dto.dateService.isDaysExceeded(
                        it.dto.localDataRepo.getGoodbyeLastVisitTime(),
                        currentDate,
                        maxDays = 1,
                        it.dto.appComponent.logService
                    )
                ) {
                    it.dto.localDataRepo.setGoodbyeFirstVisitTime("")
                    it.dto.localDataRepo.setGoodbyeLastVisitTime("")
                    quariDexViewModel.saveDate(currentDate)
                } else {
                    quariDexViewModel.saveDate(currentDate)
                }
                // Compares the stored first and last visit times with maxDays = 14. When exceeded,
                // MainActivity is asked to check a review prompt with key goodbye_journey and 3000
                // ms; the cast throws if the host is another activity.
                if (quariDexViewModel.dto.dateService.isDaysExceeded(
                        quariDexViewModel.dto.localDataRepo.getGoodbyeFirstVisitTime(),
                        quariDexViewModel.dto.localDataRepo.getGoodbyeLastVisitTime(),
                        maxDays = 14,
                        quariDexViewModel.dto.appComponent.logService)) {
                    (activity as MainActivity).checkReviewPrompt(
                        "goodbye_journey",
                        3000L
                    )

                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // After the first load, every resume fetches again, with the same offline retry path.
        if (isDataRequested) {
            getData()
        }
        appComponent.logService.logTimedEvent(this.javaClass.simpleName)
    }

    override fun onStop() {
        super.onStop()
        // Removes both runnables so neither one runs against a stopped fragment.
        handler?.removeCallbacks(loadRunnable)
        handler?.removeCallbacks(retryRunnable)
    }

    override fun getLayoutFile(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_good_bye, container, false)

    /**
     * The flag makes this idempotent. The cast throws if the parent is not a HomeFragment.
     */
    fun notifyFragmentLoaded() {
        if (!isFragmentLoaded) {
            isFragmentLoaded = true
            (parentFragment as HomeFragment).onFragmentLoaded()
        }
    }
    fun startDataLoad(){
        if (!isDataRequested) {
            // Loads only while the shimmer is visible, which onViewCreated arranges until the
            // first request. The flag is set before getData, so a repeated call cannot start a
            // second initial load.
            if (commonUIService.isViewVisible(goodByeBinding.shimmerLayout)) {
                isDataRequested = true
                getData()
                appComponent.logService.logTimedEvent(this.javaClass.simpleName + "START_DATA_LOAD")
            }
        }
    }
    /**
     * Created with the fragment and cleared in onDestroy together with imageLoaderHelper.
     */
    var imageLoadListener: ImageLoaderService.ImageLoadListener? = QuariDexImageLoadListener(this)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // are added again for each new view.
        quariDexViewModel.cardLiveData.observe(viewLifecycleOwner, ObserverAdapter(this))
        quariDexViewModel.accessTokenLiveData.observe(viewLifecycleOwner, ScreenObserver(this))
        quariDexViewModel.errorLiveData.observe(viewLifecycleOwner, ChangeObserver(this))
        if(!isDataRequested) {
            setShimmerVisibility(app.model.VisibilityState.VISIBLE)
        }
    }
    /**
     * Returns empty extras; the inline factory in initDataForFragment does not read them.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onDestroy() {
        imageLoaderHelper = null
        imageLoadListener = null
        super.onDestroy()
    }
}
