/*
 * Shows a closable in-app message banner on the home screen, visible only while the view model
 * holds message data and the user has not closed it. initDataForFragment binds the layout, gets
 * services from the application, builds the view model through a custom factory, and wires the
 * close icon and the link label. onViewCreated observes viewDataModel to switch visibility, and
 * onStart logs a timed event and calls start with messageUrl or a built-in address. onViewCreated
 * and onStart read lateinit fields set in initDataForFragment, so that method must have run first
 * or they throw.
 */
package jp.co.valvilio.cytevan.android.view.home.inappmessage

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.home.SharedHomeViewModel
import config.ConfigRepository
import app.databinding.InAppMessageBindingBase
import app.di2.AppServices
import inappmessage.InAppMessageViewModel
import inappmessage.InAppMessageApi
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import api.RetrofitClient
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import provider.InAppMessageProvider
import app.rat.RatTracker
import app.webview.UrlNavigator

class InAppMessageFragment: BaseHomeFragment() {

    companion object {
        /** Where the in-app message file (JSON) is read when set (a setting; tests give a local server). */
        @JvmStatic
        var messageUrl: String? = null
    }

    lateinit var urlNavigator: UrlNavigator
    lateinit var ratTracker: RatTracker
    /**
     * Scoped to the activity, so this is the same instance other fragments of that activity see,
     * and it is passed into the in-app view model.
     */
    private val bottomDataSharedViewModel: SharedHomeViewModel by activityViewModels()
    lateinit var viewModel: InAppMessageViewModel
    private lateinit var sharedPref: SharedPreferences
    private lateinit var appComponent: AppServices
    private lateinit var inAppBinding: InAppMessageBindingBase

    /**
     * Returning Empty means the factory receives no saved-state or application extras; the custom
     * factory below builds everything from fields instead.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Visibility is recomputed on every emission, so a null value hides the banner, and once
        // the user has closed it, later emissions keep it GONE for this instance.
        viewModel.viewDataModel.observe(viewLifecycleOwner) { inAppData ->
            inAppBinding.root.visibility =
                if (inAppData != null && isVisibleOnStart) View.VISIBLE else View.GONE
        }
    }

    override fun getLayoutFile(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_inapp_message, parent, false)
    }

    /**
     * Starts true and only the close icon sets it false; it is not written to the saved state, so
     * a new fragment instance shows the banner again.
     */
    var isVisibleOnStart = true
    override fun initDataForFragment() {
        inAppBinding = rootView?.let { InAppMessageBindingBase.bind(it) }!!
        // The application must be CyteVanApplication, or the cast throws.
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        ratTracker = (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        urlNavigator = UrlNavigator()

        // InAppMessageViewModel needs constructor arguments, so a custom factory is required. The
        // provider reuses an existing instance, so create runs only when none is stored.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory{
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return InAppMessageViewModel(appComponent, InAppMessageProvider(RetrofitClient.getRetrofit().create(InAppMessageApi::class.java)), ConfigRepository(requireContext()), bottomDataSharedViewModel) as T
            }

        }).get(InAppMessageViewModel::class.java)
        inAppBinding.setPointInfoModel(viewModel)
        sharedPref = requireContext().getSharedPreferences(
            "Rakuten Point Club",
            Context.MODE_PRIVATE
        )
        // Hides the banner at once rather than waiting for the observer, and the flag keeps later
        // data emissions from showing it again.
        inAppBinding.iconOne.setOnClickListener {
            isVisibleOnStart = false
            inAppBinding.root.visibility = View.GONE
        }
        inAppBinding.labelTwo.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // Does nothing when no message data is loaded yet; otherwise it opens the current linkUrl.
        inAppBinding.labelTwo.setOnClickListener {
            viewModel.viewDataModel.value?.let { inAppData ->
                urlNavigator.navigate(requireActivity(), inAppData.linkUrl)
            }
        }
    }

    override fun onCreateViewOfFragment() {
    }

    override fun onStart() {
        super.onStart()
        appComponent.logService.logTimedEvent(InAppMessageFragment::class.java.simpleName)
        // Runs on every onStart, so returning to the screen calls start again, passing the view
        // model's own lastFetchTime and inAppDataModel back into it.
        viewModel.start(
            messageUrl ?: "https://app-content.example/inc/output/sp/app_ver5_in_app_message_prod.json",
            sharedPref,
            viewModel.lastFetchTime,
            viewModel.inAppDataModel
        )
    }

}
