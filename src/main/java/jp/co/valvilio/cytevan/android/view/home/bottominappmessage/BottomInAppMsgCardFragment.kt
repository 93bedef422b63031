/*
 * Shows a card that lists the bottom in-app messages on the home screen, with data coming from a
 * SharedHomeViewModel scoped to the activity. initDataForFragment binds the inflated root, builds
 * the CardViewModel and the adapter, and observes the shared messages; each update sets whether
 * the list is non-empty and then refreshes visibility. The three Answer flags work together:
 * startDataLoad sets dataLoadState once the container is on screen, onResume uses
 * fragmentLoadedState to report to the parent HomeFragment only once, and updateNetworkVisibility
 * combines visibilityState with the network status. onCreate resets all three flags and the model,
 * so a recreated fragment starts unloaded and hidden.
 */
package jp.co.valvilio.cytevan.android.view.home.bottominappmessage

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager

import app.analytics.AppPreferences
import app.analytics.LocalAppPreferences
import app.di3.AppModule
import app.di2.AppServices
import app.home.CardViewModel
import app.home.SharedHomeViewModel
import app.inappmessage.InAppMessageAdapter
import app.model.Answer
import app.model.ViewVisibilityUtil
import app.model.VisibilityState
import app.storage.LocalTempDb
import app.rat.RatTracker
import app.databinding.ListBinding
import app.viewmodel.ActivityViewModelFactory
import app.webview.UrlNavigator

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppBottomMessageModel
import jp.co.valvilio.cytevan.android.view.home.BaseHomeFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

class BottomInAppMsgCardFragment : BaseHomeFragment(), CommonWebViewListener {

    companion object

    private var binding: ListBinding? = null
    private var appServices: AppServices? = null
    private lateinit var ratTracker: RatTracker
    private var viewModel: CardViewModel? = null
    private var viewVisibilityUtil: ViewVisibilityUtil? = null
    private var adapter: InAppMessageAdapter? = null

    private var model: InAppBottomMessageModel? = null
    /**
     * Becomes YES only in onResume after a data load, so the parent is notified at most once
     * between onCreate calls.
     */
    private var fragmentLoadedState = Answer.NO
    private var dataLoadState = Answer.NO

    private val appModule: AppModule = AppModule(4)

    /**
     * The store is the activity's, so this instance is shared with other home fragments; the value
     * is first read inside initDataForFragment, when the fragment is attached.
     */
    private val viewModelLazy = createViewModelLazy(
        viewModelClass = SharedHomeViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private var visibilityState = Answer.NO

    /**
     * createViewModelLazy passes these extras to the activity factory, so SharedHomeViewModel
     * receives no extras from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getLayoutFile(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bottom_inapp_msg, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentLoadedState = Answer.NO
        dataLoadState = Answer.NO
        visibilityState = Answer.NO
        model = null
    }

    override fun initDataForFragment() {
        // The !! throws if rootView is null, so this method must run after the layout has been
        // inflated.
        binding = rootView?.run {
            ListBinding.bind(this)
        }!!

        appServices = this@BottomInAppMsgCardFragment.appModule.provideAppServices(activity)
        // Requires the application object to be a CyteVanApplication, otherwise the cast throws.
        ratTracker = (activity?.applicationContext as CyteVanApplication).appComponent.ratService
        // The built URL is not used
        "https://points.example/" + "doc/ex/"

        viewVisibilityUtil = ViewVisibilityUtil
        viewModel = ViewModelProvider(
            this@BottomInAppMsgCardFragment,
            ActivityViewModelFactory(this@BottomInAppMsgCardFragment.appModule, requireActivity())
        )[CardViewModel::class.java]
        binding?.item = viewModel

        // The adapter and layout manager are attached only when appServices is non-null; without
        // it, the list has no adapter.
        appServices?.let {
            adapter = InAppMessageAdapter(
                viewModel,
                this
            )
            binding?.recyclerView?.layoutManager =
                GridLayoutManager(requireContext(), 1)
            binding?.recyclerView?.adapter = adapter
        }

        // The file's bottom messages (handed on by the top in-app message card) fill the list; the
        // card shows only when there is one for this device.
        viewModelLazy.value.bottomInAppMessage.observe(this) { bottomMessages ->
            model = bottomMessages
            viewModel?.setMessages(bottomMessages)
            // This reads the view model's list after setMessages; an empty list gives NO, which
            // hides the card whatever the network state.
            visibilityState = if (viewModel?.messages.isNullOrEmpty()) Answer.NO else Answer.YES
            adapter?.notifyDataSetChanged()
            updateNetworkVisibility()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mode stays null when viewModel is unset, which skips the theme step entirely.
        val mode = viewModel?.let {
            val appPreferences: AppPreferences = LocalAppPreferences(
                LocalTempDb(requireContext())
            )
            appPreferences.pandaSetting
        }
        mode?.let {
            viewModel?.let { cardViewModel ->
                val isPanda = Constant.AppTheme.fromValue(it) === Constant.AppTheme.PANDA
                // Picks the Answer whose value matches isPanda, so a PANDA theme gives Answer.YES;
                // first throws if no entry matches.
                cardViewModel.appMode = Answer.values().first { answer -> answer.value == isPanda }
                cardViewModel.notifyChange()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        appServices?.logService?.logTimedEvent("BottomInAppMsgCardFragment")
        // A resume before startDataLoad has run does nothing; the cast requires the parent
        // fragment to be a HomeFragment.
        if (dataLoadState.value &&
            !fragmentLoadedState.value
        ) {
            fragmentLoadedState = Answer.YES
            (this@BottomInAppMsgCardFragment.parentFragment as HomeFragment)
                .onFragmentLoaded()
        }
        updateNetworkVisibility()
    }

    fun startDataLoad() {
        // Only the first call made while the container is visible marks the data as loaded; later
        // calls do nothing.
        if (!dataLoadState.value &&
            viewVisibilityUtil?.isViewVisible(binding?.container) == true
        ) {
            dataLoadState = Answer.YES
            updateNetworkVisibility()
            appServices?.logService?.logTimedEvent("BottomInAppMsgCardFragmentSTART_DATA_LOAD")
        }
    }

    private fun updateNetworkVisibility() {
        val connectionManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectionManager.activeNetwork
        val networkCapabilities = connectionManager.getNetworkCapabilities(network)
        var result = false
        if (networkCapabilities != null) {
            // Cellular, Wi-Fi and Ethernet count as connected, checked in that order. A VPN
            // running over Wi-Fi also reports TRANSPORT_WIFI and gives true, while a network with
            // only the VPN transport, or none, gives false.
            result = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> false
                else -> false
            }
        }
        // The card needs both a connection and messages; for example, Wi-Fi with an empty list
        // still gives HIDE.
        val isVisible = result && visibilityState.value
        if (isVisible) {
            viewModel?.updateVisibility(VisibilityState.VISIBLE)
        } else {
            viewModel?.updateVisibility(VisibilityState.HIDE)
        }
    }

    override fun onCreateViewOfFragment() {}
    /**
     * Opens the url in the host activity through UrlNavigator; requireActivity throws if the
     * fragment is detached.
     */
    override fun onClickLink(url: String, target: String) {
        val urlNavigatorHelper = UrlNavigator()
        urlNavigatorHelper.navigate(requireActivity(), url)
    }
}
