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

import callbacks.NotificationPermissionChecker

import com.valvilio.gap.ads.mission_core.activity.e_2

import components.MissionStore

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.dto.settings.SettingsViewModelDTO

import navigation.findNavController

import pnpsync.PnpAutoSyncSharedViewModel

import settings.SettingsObservableViewModel
import settings.listeners.PandaThemeSwitchListener
import settings.listeners.SettingsHelpClickListener
import settings.listeners.SettingsTermsClickListener
import settings.listeners.SettingsViewModelFactory

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    companion object {
        const val SETTING_SCREEN = "setting"
        const val PUSH_ON = "ptc_app_top_setting_pushon"
        const val PUSH_OFF = "ptc_app_top_setting_pushoff"
        const val PANDA_ON = "ptc_app_setting_panda_on"
        const val PANDA_OFF = "ptc_app_setting_panda_off"
    }

    lateinit var binding: AbstractSwitchRowBinding
    lateinit var helper: UrlNavigator
    lateinit var analyticsService: RatTracker
    lateinit var loggerService: LogDelegate

    lateinit var settingsViewModel: SettingsObservableViewModel

    lateinit var navController: NavController

    var appComponent = MissionStore(5)
    val sharedViewModel: PnpAutoSyncSharedViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = AbstractSwitchRowBinding.bind(view)
        helper = UrlNavigator()
        // The view exists here, so requireActivity() and requireContext() do not throw in these
        // four lookups.
        analyticsService = appComponent.getComponent(requireActivity()).getRatTracker()
        loggerService = appComponent.getComponent(requireActivity()).getLogDelegate()
        val auth = appComponent.getComponent(requireActivity()).getAuthManager()
        val pref = appComponent.getLocalPreferences(requireContext())
        // Initializing ViewModel
        settingsViewModel = ViewModelProvider(this, SettingsViewModelFactory(SettingsViewModelDTO(auth, pref)))[SettingsObservableViewModel::class.java]
        navController = this.findNavController()
        binding.viewModel = settingsViewModel
        val pandaSettingKey = settingsViewModel.viewModelDTO.localDataRepo.getPandaSetting()
        // The switch starts on only when the stored key maps to PANDA. Any other value shows it
        // off.
        binding.pandaSwitch.isChecked = (Constant.AppTheme.fromValue(pandaSettingKey) == Constant.AppTheme.PANDA)

        binding.versionText.text = "5.22.0"

        binding.helpRow.setOnClickListener(SettingsHelpClickListener(this, 0))
        binding.termsRow.setOnClickListener(SettingsTermsClickListener(this, 0))
        binding.themeRow.setOnClickListener(com.valvilio.gap.ads.mission_core.activity.b_2(this))

        binding.pushRow.setOnClickListener(com.valvilio.gap.ads.mission_core.activity.d_2(this))
        binding.pnpRow.setOnClickListener(e_2(this))
        // Registered after isChecked is set, so restoring the stored state does not fire the
        // listener.
        binding.pandaSwitch.setOnCheckedChangeListener(PandaThemeSwitchListener(this))
        binding.claimRow.setOnClickListener(com.valvilio.gap.ads.mission_core.ui.claim.d_2(this))

        (binding.rootBinding.titleView as Toolbar).setNavigationIcon(R.drawable.ic_back)
        if ("release" == "automationqa") {
            (binding.rootBinding.titleView as Toolbar).contentDescription = "back"
        }
        (binding.rootBinding.titleView as Toolbar).setNavigationOnClickListener(SettingsHelpClickListener(this, 1))

        // tracking
        analyticsService.trackPageView(SETTING_SCREEN)

        sharedViewModel.pnpAutoSyncLiveData.observe(this, com.valvilio.gap.ads.mission_ui.ui.fragment.tab.a_2(this))
    }

    override fun onStart() {
        super.onStart()
        loggerService.logTimedEvent("SettingsFragment")
        // refreshing the stored setting in the view model
        settingsViewModel.language = settingsViewModel.viewModelDTO.localDataRepo.getAppLanguageSetting()
        settingsViewModel.notifyChange()

        (binding.rootBinding.titleView as Toolbar).setTitle(getString(R.string.setting_header))
        updatePnpStatus()
        // Set again on every start, replacing the previous listener.
        binding.privacyRow.setOnClickListener(SettingsTermsClickListener(this, 1))
    }

    fun updatePnpStatus() {

        val notify = NotificationPermissionChecker(requireContext()).isEnabled()

        // No active network gives null capabilities and counts as offline. Only cellular, Wi-Fi or
        // Ethernet count as online. Those are checked before VPN, so a network reporting VPN plus
        // one of them still counts, while VPN alone does not.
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
        // Offline always gives NETWORK_ERROR whatever the switches say. Online, ENABLED needs both
        // the stored setting and notification permission on, and DISABLE needs both off. Any
        // mismatch, such as setting on but notifications blocked, gives API_ERROR.
        if (hasNetwork) {
            val userSwitch = settingsViewModel.viewModelDTO.localDataRepo.isPnpSetting()
            if (userSwitch && notify) {
                settingsViewModel.setPnpStatus(Constant.PnpStatusType.ENABLED)
            } else if (!userSwitch && !notify) {
                settingsViewModel.setPnpStatus(Constant.PnpStatusType.DISABLE)
            } else {
                settingsViewModel.setPnpStatus(Constant.PnpStatusType.API_ERROR)
            }
        } else {
            settingsViewModel.setPnpStatus(Constant.PnpStatusType.NETWORK_ERROR)
        }
        // Without this the bound status row keeps showing the previous value.
        settingsViewModel.notifyChange()
    }
}
