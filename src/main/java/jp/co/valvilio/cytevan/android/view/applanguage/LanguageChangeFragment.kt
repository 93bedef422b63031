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
import androidx.fragment.app.FragmentManager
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

    private lateinit var sharedPref: SharedPreferences

    companion object {
        const val SCREEN_NAME = "LanguageChangeFragment"
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        binding = CardBinding.bind(view)
        // A custom factory builds ObservableViewModel with no arguments; the cast holds because
        // only ObservableViewModel is requested.
        languageChangeViewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ObservableViewModel() as T
                }
            }
        )[ObservableViewModel::class.java]
        binding.model = languageChangeViewModel
        val context = requireContext()
        // Must be opened before applyLanguageSetting, which reads the saved language from it.
        sharedPref = context.getSharedPreferences(
            "Rakuten Point Club",
            Context.MODE_PRIVATE
        )
        applyLanguageSetting()
        // Both the footer and the container pop the back stack up to and including this screen's
        // entry.
        binding.footerContainer.setOnClickListener {
            val manager = fragmentManager
            manager?.popBackStack(SCREEN_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        binding.container.setOnClickListener {
            val manager = fragmentManager
            manager?.popBackStack(SCREEN_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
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

    private fun applyLanguageSetting() {
        // Falls back to Japanese when no language has been saved, though the result type stays
        // nullable.
        val languageCode = sharedPref.getString(
            "app_language_setting",
            Constant.AppLanguage.JAPANESE.value
        )
        // Analytics, locale and the app preference are updated only for a non-null code, but the
        // view model receives the code either way.
        if (languageCode != null) {
            context?.let { AnalyticsTracker.instance.sendLanguage(it, languageCode) }
            val context = requireContext()
            languageHelper.applyLanguage(context, languageCode)
            AppPreferences.setLanguage(languageCode)
        }
        languageChangeViewModel.languageCode = languageCode ?: Constant.AppLanguage.JAPANESE.value
        // BR._all makes data binding refresh every bound property, not only the language code.
        languageChangeViewModel.notifyPropertyChanged(BR._all)
        (binding.contentLayout.toolbar as Toolbar).title = getString(R.string.setting_title_language)
        binding.titleView.text = getString(R.string.language_to_use)
    }
}
