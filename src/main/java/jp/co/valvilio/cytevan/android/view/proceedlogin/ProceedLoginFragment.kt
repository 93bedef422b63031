/*
 * Runs a login screen that checks for a usable network once its view exists, then either starts
 * sign-in through OblaRiaViewModel or navigates to an error screen. onCreate must run first: it
 * pulls services from the application's appComponent, opens preferences and builds the view model,
 * and onViewCreated, startAuthFlow and trackLogin all use these. onViewCreated binds the layout,
 * registers the fragment with the host activity as its loginService, wires the button and the
 * actionResult observer, fills the tutorial pager and records a login page view. The SessionView
 * overrides continueSaveSession and enableLoginButton rely on the view model and binding already
 * being set.
 */
package jp.co.valvilio.cytevan.android.view.proceedlogin

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import ralvavex.ClientConfigurator
import authclient.AuthClientFactory
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import app.databinding.TutorialPagerBinding
import callbacks2.LoadingView
import callbacks2.SessionView
import oblaria.OblaRiaViewModel
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import app.listeners.ChangeObserver
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.pager.MainPagerAdapter
import one.auth.PendingSession
import app.rat.RatTracker
import app.pushhistory.AuthManager
import app.pushhistory.PushHistorySync
import viewmodel.AuthSharedViewModel

class ProceedLoginFragment : Fragment(R.layout.fragment_proceed_login), SessionView {
    private val sharedViewModel: AuthSharedViewModel by activityViewModels()
    /**
     * Assigned from the application's appComponent in onCreate, so it must not be read before
     * onCreate runs.
     */
    lateinit var analyticsService: RatTracker
    lateinit var pushHistorySync: PushHistorySync
    lateinit var oblaRiaService: AuthManager
    lateinit var loggerService: LogDelegate
    lateinit var listener: LoadingView
    lateinit var navController: NavController
    lateinit var sharedPref: SharedPreferences
    lateinit var viewModelProceed: OblaRiaViewModel
    /**
     * Assigned in onViewCreated, so calling enableLoginButton before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var proceedBinding: TutorialPagerBinding
    lateinit var adapter: MainPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oblaRiaService = (activity?.applicationContext as CyteVanApplication).appComponent.oblaRiaService
        analyticsService =
            (activity?.applicationContext as CyteVanApplication).appComponent.analyticsService

        loggerService = (activity?.applicationContext as CyteVanApplication).appComponent.loggerService
        // Opened in private mode, and trackLogin reads and writes its "login_app_version" key.
        sharedPref =
            requireContext().getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)

        pushHistorySync = (activity?.applicationContext as CyteVanApplication).appComponent.pnpService

        // The view model is created with oblaRiaService, so that service must be assigned before
        // this point. Scoping to this fragment keeps the instance across configuration changes.
        val myFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds OblaRiaViewModel, so the
                // unchecked cast holds only for the OblaRiaViewModel request below.
                return OblaRiaViewModel(
                    oblaRiaService
                ) as T
            }
        }

        viewModelProceed = ViewModelProvider(this, myFactory).get(OblaRiaViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer was attached with viewLifecycleOwner in onViewCreated and is dropped here
        // when that view is destroyed.
        viewModelProceed.actionResult.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen from another one logs the event
        // again.
        loggerService.logTimedEvent(SCREEN_NAME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val binding: TutorialPagerBinding = TutorialPagerBinding.bind(view)
            proceedBinding = binding
            proceedBinding.setViewModel(viewModelProceed)
            navController =
                activity?.let {
                    Navigation.findNavController(
                        it, R.id.nav_host_fragment
                    )
                }!!

            // start auth flow if online
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Null capabilities, meaning no active network, count as offline. The branches are
            // checked in order, so a network reporting both VPN and Wi-Fi transports matches the
            // first branch and counts as online. Only a VPN without cellular, Wi-Fi or Ethernet
            // reaches the false branch.
            val isOnline = capabilities?.let {
                when {
                    it.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) ||
                        it.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) ||
                        it.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET
                        ) -> {
                        true
                    }

                    it.hasTransport(
                        NetworkCapabilities.TRANSPORT_VPN
                    ) -> {
                        false
                    }

                    else -> false
                }
            } ?: false

            isOnline.let {
                if (it) {
                    // Login starts here, before the button listener and the actionResult observer
                    // are wired further down.
                    startAuthFlow()
                } else {
                    // After this navigation the rest of the setup below still runs on this view.
                    navController.navigate(
                        R.id.action_proceedLoginFragment_to_loginErrorFragment,
                        null,
                        null
                    )
                }
            }

            if (activity is LoadingView) {
                // listener stays unassigned when the host activity doesn't implement LoadingView.
                listener = activity as LoadingView
            }

            if (activity is MainActivity) {
                val currentActivity: MainActivity = activity as MainActivity
                // Hands this fragment, as a SessionView, to the host activity.
                currentActivity.loginService = this
            }

            proceedBinding.actionButton.setOnClickListener(
                ClickDispatcher2(
                    this
                )
            )

            viewModelProceed.actionResult.observe(
                viewLifecycleOwner,
                ChangeObserver(
                    this
                )
            )

            setupViewPager()
            trackLogin()
        } catch (
            ex: IllegalArgumentException
        ) {
            // Catches an IllegalArgumentException from anywhere in the setup block, such as
            // NavController.navigate when the action isn't reachable from the current destination.
            // The exception is logged and the activity restarted, and any other exception type
            // propagates.
            loggerService.logException(ex, LogErrorType.IllegalArgumentError)
            (activity as MainActivity).restartActivity()
        }
    }

    fun startAuthFlow() {
        // With no attached activity there is no package name, so login is not started.
        val pkgName = activity?.packageName ?: return
        val client = AuthClientFactory.createClient(
            requireContext(),
            ClientConfigurator
        )
        viewModelProceed.startLogin(
            pkgName,
            client,
        )
    }

    override fun continueSaveSession(pendingSession: PendingSession?) {
        // A null session saves nothing.
        pendingSession?.let {
            viewModelProceed.saveSession(
                it
            )
        }
    }

    override fun enableLoginButton() {
        proceedBinding.actionButton.isEnabled = true
    }

    fun setupViewPager() {
        // The child fragment manager ties the pages' lifecycle to this fragment, and
        // setupWithViewPager gives tabLayout one tab for each page of the adapter.
        adapter = MainPagerAdapter(childFragmentManager)
        proceedBinding.pager.adapter = adapter
        proceedBinding.tabLayout.setupWithViewPager(proceedBinding.pager)
    }

    /**
     * Compares the version name, with its dots removed, against the stored "login_app_version". On
     * a fresh install the stored default of 0 differs from any positive parsed version, so the
     * first call tracks "firstlogin". A name like "1.0-beta" becomes "10-beta", fails toIntOrNull
     * and tracks "login" on every call.
     */
    fun trackLogin() {
        // strip dots from version name, parse as integer
        val app_version = requireContext().packageManager.getPackageInfo(
            requireContext().packageName,
            0
        ).versionName?.replace(
            ".",
            ""
        )?.toIntOrNull() ?: 0

        // if it's a new version, track first login and update version on shared preferences
        if (app_version > 0 && app_version != sharedPref.getInt("login_app_version", 0)) {
            // Only a parsed version that differs from the stored one stores the new value and
            // tracks "firstlogin". Parse failures give 0, which is skipped, so they fall through to
            // "login". For example, "2.10.3" becomes 2103 and "3.0.0" becomes 300.
            with(sharedPref.edit()) {
                putInt("login_app_version", app_version)
                // apply writes to disk asynchronously but updates the in-memory value at once, so
                // a later call in the same process sees the new version and tracks "login".
                apply()
            }
            analyticsService.trackPageView("firstlogin")
        } else {
            // else track default login screen
            analyticsService.trackPageView("login")
        }
    }

    companion object {
        /**
         * The event name that onResume passes to logTimedEvent.
         */
        const val SCREEN_NAME = "ProceedLoginFragment"
    }
}
