/*
 * Shows the app language settings screen. When the view is created, it binds the layout and
 * attaches a view model built by a local factory. It then reads the stored language code, applies
 * it, and wires up the two language rows and the toolbar. applyLanguageSetting pushes the stored
 * code to analytics, the locale helper and the app preferences, then refreshes the bound model and
 * the screen texts. It needs sharedPref, binding and the view model to be set first, which
 * onViewCreated does before calling it.
 */
package jp.co.valvilio.cytevan.android.view.applanguage

import analytics.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.databinding.CardBinding
import app.di2.AppServices
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import language.LanguageHelper
import preferences.AppPreferences
import ui.common.ObservableViewModel

class LanguageChangeFragment : Fragment(R.layout.fragment_language_change) {

    private lateinit var binding: CardBinding

    private val handler = Handler(Looper.getMainLooper())

    private val languageHelper = LanguageHelper()

    private lateinit var languageChangeViewModel: ObservableViewModel

    private lateinit var appComponent: AppServices

    lateinit var sharedPref: SharedPreferences

    companion object {
        const val SCREEN_NAME = "LanguageChangeFragment"
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails unless the application is a CyteVanApplication, and appComponent is used
        // later by onResume for logging.
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        binding = CardBinding.bind(view)
        // The factory ignores the requested class and always returns a new ObservableViewModel, so
        // it only fits that one type. The provider keeps the instance across configuration
        // changes.
        languageChangeViewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ObservableViewModel() as T
                }
            }
        )[ObservableViewModel::class.java]
        binding.setModel(languageChangeViewModel)
        val context = requireContext()
        sharedPref = context.getSharedPreferences(
            "Rakuten Point Club",
            Context.MODE_PRIVATE
        )
        applyLanguageSetting()
        // The Japanese row (footerContainer) and the English row (container) store their
        // language and apply it.
        binding.footerContainer.setOnClickListener(ClickDispatcher(this))
        binding.container.setOnClickListener(ClickDispatcher2(this))
        val toolbar = binding.contentLayout.toolbar as Toolbar
        toolbar.setNavigationIcon(R.drawable.ic_back)
        if (BuildConfig.BUILD_TYPE == "automationqa") {
            toolbar.contentDescription = "back"
        }
        toolbar.title = getString(R.string.setting_title_language)
        toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onResume() {
        super.onResume()
        appComponent.logService.logTimedEvent("LanguageChangeFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun applyLanguageSetting() {
        // Falls back to the Japanese code when nothing is stored under this key, so a first visit
        // applies Japanese.
        val languageCode = sharedPref.getString(
            "app_language_setting",
            Constant.AppLanguage.JAPANESE.value
        )
        // A null code skips the analytics, locale and preference updates, while the model below
        // still gets the Japanese default.
        if (languageCode != null) {
            context?.let { AnalyticsTracker.instance.sendLanguage(it, languageCode) }
            val context = requireContext()
            languageHelper.applyLanguage(context, languageCode)
            AppPreferences.setLanguage(languageCode)
        }
        languageChangeViewModel.languageCode = languageCode ?: Constant.AppLanguage.JAPANESE.value
        // BR._all makes data binding refresh every bound property of the model, not only
        // languageCode.
        languageChangeViewModel.notifyPropertyChanged(BR._all)
        (binding.contentLayout.toolbar as Toolbar).title = getString(R.string.setting_title_language)
        binding.titleView.text = getString(R.string.language_to_use)
    }
}
