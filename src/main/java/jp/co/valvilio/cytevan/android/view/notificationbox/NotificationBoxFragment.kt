/*
 * Shows the paged push-notification history and reacts to each loaded page. onCreate pulls
 * services from the CyteVanApplication component, registers this fragment as the sync service's
 * history listener, and builds the view model and NotificationBoxController. onViewCreated binds
 * the layout to that view model and starts the first load through the controller. Pages come back
 * asynchronously through receivePushedHistories, which shows either the empty or error state or
 * the new items. onDestroy undoes the listener registration, reports a result to a
 * PnpResultCallback activity, marks items read and stops polling, so onCreate must run before any
 * of these.
 */
package jp.co.valvilio.cytevan.android.view.notificationbox

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.NotificationBoxViewModelDTO
import app.di2.AppServices
import app.rat.RatTracker
import app.logging.LogDelegate
import app.webview.UrlNavigator
import app.pushhistory.AuthManager
import app.pushhistory.PushHistorySync
import app.databinding.PointFundListBinding
import app.analytics.LocalAppPreferences
import app.storage.LocalTempDb
import app.navdrawer.NavDrawerModuleFactory
import com.valvilio.tech.mobile.push.model.HistoryData
import callbacks2.PnpResultCallback
import callbacks2.PushHistoryCallback
import notification.push.NotificationBoxViewModel
import notificationbox.listeners.NotificationBoxController
import factory.NotificationBoxFragmentFactory

class NotificationBoxFragment :
    Fragment(R.layout.fragment_notification_box),
    PushHistoryCallback {

    private lateinit var notificationBoxViewModel: NotificationBoxViewModel
    lateinit var appComponent: AppServices
    private lateinit var binding: PointFundListBinding
    private lateinit var analyticsService: RatTracker
    private lateinit var loggerService: LogDelegate
    private lateinit var notificationBoxUIService: NotificationBoxController
    private lateinit var pnpService: PushHistorySync
    private lateinit var oblaRiaService: AuthManager
    /**
     * Stays null unless the hosting activity implements PnpResultCallback, so the report in
     * onDestroy is skipped for other hosts.
     */
    private var badgeNotificationResult: PnpResultCallback? = null
    lateinit var webViewService: UrlNavigator
    private val notificationBoxFragmentFactory = NotificationBoxFragmentFactory()
    /**
     * Page number passed to both the visibility update and the sync request;
     * receivePushedHistories treats page 1 differently from later pages.
     */
    var currentPage : Int = 1
    /**
     * The fragment instance outlives its view, so this flag keeps the initial network check and
     * load to one per instance even when the view is rebuilt.
     */
    private var uiInitPending = true

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires an attached activity whose application is CyteVanApplication; otherwise the
        // cast throws.
        analyticsService = (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        webViewService = UrlNavigator()
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.cache
        pnpService = (activity?.applicationContext as CyteVanApplication).appComponent.pushHistorySync
        loggerService = (activity?.applicationContext as CyteVanApplication).appComponent.logService
        // Makes the sync service call receivePushedHistories and receiveSetRead on this fragment.
        pnpService.historyListener = this

        if (activity is PnpResultCallback) {
            badgeNotificationResult = activity as PnpResultCallback
        }

        // ViewModelProvider calls this factory only when no NotificationBoxViewModel is stored for
        // this fragment yet, so a recreated view reuses the existing model and its state.
        notificationBoxViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                // The unchecked cast assumes NotificationBoxViewModel is the only class requested
                // from this provider.
                return NotificationBoxViewModel(
                    NotificationBoxViewModelDTO(
                        oblaRiaService,
                        pnpService,
                        LocalAppPreferences(LocalTempDb(requireContext()))
                    )
                ) as T
            }
        })[NotificationBoxViewModel::class.java]

        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent

        // Built last because it needs both the view model and this fragment.
        notificationBoxUIService = NotificationBoxController(
            notificationBoxViewModel, this, notificationBoxFragmentFactory, loggerService
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared only if it is still this fragment, so a listener registered
        // later by another instance is left in place.
        if (pnpService.historyListener === this) {
            pnpService.historyListener = null
        }

        notificationBoxUIService.cancelAllNotifications()
        // Tells a PnpResultCallback activity 0 with API_SUCCESS as the screen goes away.
        badgeNotificationResult?.onPnpResult(0, Constant.PnpResultType.API_SUCCESS)

        // Marking read runs before polling stops.
        notificationBoxViewModel.markAsReadFromDashboard()
        notificationBoxViewModel.stopPolling()
    }

    override fun onPause() {
        super.onPause()
        // Clears the view model's data each time the fragment pauses.
        notificationBoxViewModel.cleanData()
    }

    override fun onResume() {
        super.onResume()
        loggerService.logTimedEvent(SCREEN_NAME)
    }

    /**
     * Shows the loading state for currentPage, then requests that page; the result arrives later
     * in receivePushedHistories.
     */
    fun getHistoryData() {
        notificationBoxViewModel.updateVisibility(true, currentPage)
        notificationBoxViewModel.syncNotificationHistories(currentPage)
    }

    /**
     * binding is lateinit, and reading it before onViewCreated throws, so callers can check this
     * first.
     */
    val isBindingInitialized get() = ::binding.isInitialized

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = PointFundListBinding.bind(view)
        val b = binding

        b.setViewModel(notificationBoxViewModel)

        // Runs only on the first view creation
        if (uiInitPending) {
            notificationBoxUIService.checkNetworkAndLoad()
            uiInitPending = false
        }

        analyticsService.trackPatternView(PAGE_NAME, PTC_NOTIFICATION_BOX)
        analyticsService.trackPageView(PAGE_NAME)
        with (b.emptyText) { setTypeface(null, Typeface.BOLD) }

        // Assumes the host is MainActivity; any other activity makes this cast throw.
        val mainActivity = activity as MainActivity
        mainActivity.supportActionBar?.title = getString(R.string.menu_notification_box)

        notificationBoxUIService.initRecyclerView(b)

        notificationBoxUIService.initClickListeners(b)

        with (b) {
            with(adapter.toolbar as Toolbar) {
                setNavigationIcon(R.drawable.ic_back)
                // The back button gets a content description only in the automationqa build type.
                if (BuildConfig.BUILD_TYPE == "automationqa") {
                    contentDescription = "back"
                }
                title = getString(R.string.menu_notification_box)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
        }

        // Error panda image
        if (notificationBoxViewModel.showEmpty) {
            notificationBoxUIService.showErrorAnimation(
                b.iconView, resources
            )
        }
    }

    /**
     * The custom factory above ignores creation extras, so none are supplied.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Runs on each sync result and reads binding, so it needs a created view.
     */
    override fun receivePushedHistories(
        notificationHistories: List<HistoryData?>?,
        resultType: Constant.PnpResultType?
    ) {
        notificationBoxViewModel.updateVisibility(false, currentPage)

        val b = binding

        // On page 1, an empty successful list shows the no-item message, and any non-success
        // result shows the server error. A null list with success still goes to addHistory.
        if (currentPage == 1) {
            if (resultType == Constant.PnpResultType.API_SUCCESS) {
                if (notificationHistories != null && notificationHistories.size == 0) {
                    notificationBoxUIService.showError(
                        b, getString(R.string.notification_box_no_item), true, true
                    )
                } else {
                    notificationBoxUIService.addHistory(
                        notificationHistories
                    )
                }
            } else {
                notificationBoxUIService.showError(
                    b, getString(R.string.notification_box_pnp_server_error), false, true
                )
            }
        } else {
            // For later pages, a failed result leaves the list as it is, with no error shown.
            if (resultType == Constant.PnpResultType.API_SUCCESS) {
                notificationBoxUIService.addHistory(notificationHistories)
            }
        }
    }

    /**
     * Read-status results need no UI change here.
     */
    override fun receiveSetRead(resultType: Constant.PnpResultType?) {
        // noop
    }

    companion object {
        /**
         * PAGE_NAME and PTC_NOTIFICATION_BOX are sent to the RatTracker page tracking in
         * onViewCreated.
         */
        const val PAGE_NAME: String = "noticebox"
        const val PTC_NOTIFICATION_BOX: String = "ptc_app_noticebox"
        /**
         * Name logged as a timed event in onResume.
         */
        const val SCREEN_NAME: String = "NotificationBoxFragment"
    }
}
