/*
 * Runs the settings screen. onViewCreated binds the layout, takes the tracker and logger from the
 * application component and builds the settings view model from cached data and local preferences.
 * It also restores the theme switch, wires the row and toolbar listeners, records a page view and
 * observes the activity-wide sync LiveData. onStart runs each time the screen becomes visible,
 * reloading the language setting and calling showPnpStatus to derive the push-notification status.
 * All lateinit fields are set in onViewCreated, so onStart and showPnpStatus depend on it having
 * run first.
 */
package jp.co.valvilio.cytevan.android.view.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController

import app.databinding.AbstractSwitchRowBinding
import app.logging.LogDelegate
import app.rat.RatTracker
import app.webview.UrlNavigator

import androidx.core.app.NotificationManagerCompat

import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import com.valvilio.gap.ads.mission_core.activity.SwitchClickListener
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener2
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.FragmentObserver

import app.analytics.LocalAppPreferences
import app.di2.AppServices
import app.storage.LocalTempDb
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.dto.settings.SettingsViewModelDTO

import androidx.navigation.fragment.findNavController

import pnpsync.PnpAutoSyncSharedViewModel

import settings.SettingsObservableViewModel
import settings.listeners.PandaThemeSwitchListener
import settings.listeners.SettingsHelpClickListener
import settings.listeners.SettingsTermsClickListener
import settings.listeners.SettingsViewModelFactory

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    companion object {
        /**
         * Page name passed to trackPageView when the view is created.
         */
        const val SETTING_SCREEN = "setting"
        const val PUSH_ON = "ptc_app_top_setting_pushon"
        const val PUSH_OFF = "ptc_app_top_setting_pushoff"
        const val PANDA_ON = "ptc_app_setting_panda_on"
        const val PANDA_OFF = "ptc_app_setting_panda_off"
    }

    lateinit var binding: AbstractSwitchRowBinding
    lateinit var webViewService: UrlNavigator
    lateinit var analyticsService: RatTracker
    lateinit var loggerService: LogDelegate

    lateinit var settingsViewModel: SettingsObservableViewModel

    lateinit var navController: NavController

    lateinit var appComponent: AppServices
    /**
     * Scoped to the activity, so every fragment of that activity that asks for this type gets the
     * same instance.
     */
    val sharedViewModel: PnpAutoSyncSharedViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = AbstractSwitchRowBinding.bind(view)
        webViewService = UrlNavigator()
        // The cast throws if the application is not a CyteVanApplication.
        appComponent = (requireActivity().applicationContext as CyteVanApplication).appComponent
        analyticsService = appComponent.ratService
        loggerService = appComponent.logService
        val auth = appComponent.cache
        // auth and pref are packed into the DTO that the factory uses to build the view model
        // below.
        val pref = LocalAppPreferences(LocalTempDb(requireContext()))
        // Initializing ViewModel
        settingsViewModel = ViewModelProvider(this, SettingsViewModelFactory(SettingsViewModelDTO(auth, pref)))[SettingsObservableViewModel::class.java]
        navController = this.findNavController()
        binding.setViewModel(settingsViewModel)
        val pandaSettingKey = settingsViewModel.viewModelDTO.localDataRepo.pandaSetting
        // The switch state is set before its listener is attached further down, so restoring it
        // here does not fire PandaThemeSwitchListener. It is checked only when the stored value
        // maps to AppTheme.PANDA.
        binding.switchCompat.isChecked = (Constant.AppTheme.fromValue(pandaSettingKey) == Constant.AppTheme.PANDA)

        binding.subtitleText.text = "5.22.0"

        // Each listener receives the fragment. The help and terms listeners also take an index,
        // and each is reused with 1: for the toolbar back button and for valueText in onStart.
        binding.detailRow.setOnClickListener(SettingsHelpClickListener(this, 0))
        binding.spacerRow.setOnClickListener(SettingsTermsClickListener(this, 0))
        binding.toggleRow.setOnClickListener(ClickDispatcher(this))

        binding.labelRow.setOnClickListener(ClickDispatcher2(this))
        binding.dividerRow.setOnClickListener(SwitchClickListener(this))
        binding.switchCompat.setOnCheckedChangeListener(PandaThemeSwitchListener(this))
        binding.containerLayout.setOnClickListener(ClaimClickListener2(this))

        (binding.pointBar.toolbar as Toolbar).setNavigationIcon(R.drawable.ic_back)
        if ("release" == "automationqa") {
            (binding.pointBar.toolbar as Toolbar).contentDescription = "back"
        }
        (binding.pointBar.toolbar as Toolbar).setNavigationOnClickListener(SettingsHelpClickListener(this, 1))

        // tracking
        analyticsService.trackPageView(SETTING_SCREEN)

        // Bound to viewLifecycleOwner, so the observer is removed when this view is destroyed, and
        // a recreated view registers a fresh one.
        sharedViewModel.pnpAutoSyncLiveData.observe(viewLifecycleOwner, FragmentObserver(this))
    }

    override fun onStart() {
        super.onStart()
        loggerService.logTimedEvent("SettingsFragment")
        // refreshing the stored setting in the view model
        settingsViewModel.language = settingsViewModel.viewModelDTO.localDataRepo.appLanguageSetting
        // notifyChange makes the data binding re-read every property, so the reloaded language
        // reaches the screen.
        settingsViewModel.notifyChange()

        (binding.pointBar.toolbar as Toolbar).setTitle(getString(R.string.setting_header))
        showPnpStatus()
        // Set on every start, replacing the listener from the previous start.
        binding.valueText.setOnClickListener(SettingsTermsClickListener(this, 1))
    }

    fun showPnpStatus() {

        // Whether the system allows this app to post notifications, separate from the app's own
        // stored switch.
        val notify = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        // True only for cellular, Wi-Fi or Ethernet. No active network gives null capabilities and
        // so false, and a network with only VPN transport is false. The checks run in order, so a
        // VPN carried over Wi-Fi still counts as true.
        val hasNetwork = with(requireContext()) {
            val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            capabilities?.let {
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
                    else -> false
                }
            } ?: false
        }
        // Without a network the status is NETWORK_ERROR, whatever the switches say. With a
        // network, switch on and notifications allowed gives ENABLED, and both off gives DISABLE.
        // A mismatch, such as switch on but notifications blocked, gives API_ERROR.
        if (hasNetwork) {
            val userSwitch = settingsViewModel.viewModelDTO.localDataRepo.isPnpSetting()
            if (userSwitch && notify) {
                settingsViewModel.pnpStatus = Constant.PnpStatusType.ENABLED
            } else if (!userSwitch && !notify) {
                settingsViewModel.pnpStatus = Constant.PnpStatusType.DISABLE
            } else {
                settingsViewModel.pnpStatus = Constant.PnpStatusType.API_ERROR
            }
        } else {
            settingsViewModel.pnpStatus = Constant.PnpStatusType.NETWORK_ERROR
        }
        settingsViewModel.notifyChange()
    }
}
