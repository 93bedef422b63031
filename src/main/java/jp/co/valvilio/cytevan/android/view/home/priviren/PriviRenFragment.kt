package jp.co.valvilio.cytevan.android.view.home.priviren

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.PersonalizedLayoutBinding
import app.di2.AppServices
import app.listeners.ScreenObserver
import app.navigation.NaturalNavigationAdapter
import app.tasks.SwitchRunnable
import app.util.ImageUrlHelper
import app.webview.UrlNavigator
import app.zaldavia.PriviRenModule
import app.zaldavia.PriviRenViewModelFactory
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.TabFragmentObserver
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenImageModel
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenModel
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.ClickSendInfoListener
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zaldavia.PriviRenViewModel
import com.valvilio.gap.ads.mission_ui.api.activity.ScreenObserver as ApiStartObserver

/**
 * The personalized modal on the home screen: it fetches the modal meant for this user, loads its
 * image and, once the push permission dialog is done, shows it once as a dialog. An image that
 * takes longer than IMAGE_TIMEOUT_MS to load is given up. Its selection options are listed by
 * NaturalNavigationAdapter: a tap opens the option's link, or in radio mode chooses the option whose
 * link the CTA opens.
 */
class PriviRenFragment : Fragment(), CommonWebViewListener, ClickSendInfoListener {

    lateinit var binding: PersonalizedLayoutBinding
    lateinit var appComponent: AppServices
    lateinit var appUtil: ImageUrlHelper
    lateinit var imageLoaderService: ImageLoaderService
    lateinit var uiService: PriviRenUIService
    lateinit var viewModel: PriviRenViewModel

    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = SwitchRunnable(this)
    private var pendingModal: PriviRenImageModel? = null
    private var isPushDialogFinished = false
    private var isTimedOut = false
    private var dialog: Dialog? = null
    private var isEnded = false
    private var isEndNotified = false
    private var chosenOption: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val module = PriviRenModule()
        appComponent = module.getAppComponent(activity)
        appUtil = module.provideImageUrlHelper(appComponent)
        imageLoaderService = appComponent.imageLoader
        uiService = PriviRenUIService(requireContext())
        binding = PersonalizedLayoutBinding.inflate(layoutInflater, null, false)
        viewModel = ViewModelProvider(this, PriviRenViewModelFactory(module, requireActivity(), requireContext()))[
            PriviRenViewModel::class.java]
        viewModel.apiStart.observe(this, ApiStartObserver(this))
        viewModel.priviRenData.observe(this, ScreenObserver(this))
        viewModel.imageModelPair.observe(this, TabFragmentObserver(this))
        // a token exchanged for the fetch clears isError (null) as it arrives: only an error ends
        viewModel.isError.observe(this) { it?.let { end() } }
        viewModel.accessToken.observe(this) { viewModel.fetch() }
        viewModel.checkApiStart()
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeoutRunnable)
        dialog?.dismiss()
        uiService.cleanup()
        super.onDestroy()
    }

    /** The image did not load in time: the modal is not shown. */
    fun onTimeout() {
        if (!uiService.isFinished) {
            isTimedOut = true
            uiService.cleanup()
            end()
        }
    }

    fun onPushDialogFinishedShowing() {
        isPushDialogFinished = true
        pendingModal?.let { show(it) }
        if (isEnded) end()
    }

    /**
     * The modal's part is over (nothing to show, or closed): once the push permission dialog is
     * done too, home goes on (the point card's grant animation, the coaching), once.
     */
    private fun end() {
        isEnded = true
        if (isPushDialogFinished && !isEndNotified && isAdded) {
            isEndNotified = true
            (parentFragment as HomeFragment).notifyPriviRenFinishedShowing()
        }
    }

    private fun loadImage(modal: PriviRenImageModel) {
        val url = modal.imageUrl ?: return end()
        handler.postDelayed(timeoutRunnable, IMAGE_TIMEOUT_MS)
        lifecycleScope.launch {
            showPersonalizedImage(this, Dispatchers.IO, this@PriviRenFragment, binding.image, url)
            handler.removeCallbacks(timeoutRunnable)
            if (!isTimedOut) {
                viewModel.imageModelPair.value = Pair(url, modal)
            }
        }
    }

    private fun show(modal: PriviRenImageModel) {
        if (!isPushDialogFinished || dialog != null || !isAdded) {
            pendingModal = modal
            return
        }
        pendingModal = null
        binding.title.text = modal.title?.titleText?.joinToString("") { it.content.orEmpty() }
        binding.description.text = modal.description?.text?.joinToString("\n") { it.content.orEmpty() }
        binding.note.text = modal.note?.text
        binding.note.visibility = if (modal.note?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.ctaButton.text = modal.ctaButton?.text
        modal.backgroundColor?.let { color -> runCatching { Color.parseColor(color) }.onSuccess { binding.rootLayout.setBackgroundColor(it) } }
        val adapter = NaturalNavigationAdapter(imageLoaderService, this, this, appComponent.logService).apply {
            options = modal.selectionOptions.orEmpty()
            modal.displayType?.let { navigationType = it }
        }
        binding.options.adapter = adapter
        // In radio mode the adapter shows its first option selected: it is the chosen one until another is tapped.
        chosenOption = if (adapter.navigationType == RADIO_TYPE) adapter.options.firstOrNull()?.id else null
        val shown = Dialog(requireContext())
        (binding.root.parent as? android.view.ViewGroup)?.removeView(binding.root)
        shown.setContentView(binding.root)
        shown.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.closeButton.setOnClickListener { shown.dismiss() }
        binding.ctaButton.setOnClickListener {
            open(modal.selectionOptions?.firstOrNull { it.id == chosenOption }?.ctaLinkUrl?.takeIf { it.isNotEmpty() }
                ?: modal.ctaButton?.buttonLink ?: modal.ctaLinkUrl)
        }
        shown.setOnDismissListener {
            dialog = null
            end()
        }
        dialog = shown
        shown.show()
        viewModel.markShown(modal)
    }

    /** Closes the modal and opens [link] in the app. */
    private fun open(link: String?) {
        dialog?.dismiss()
        val mainActivity = activity as? MainActivity
        if (!link.isNullOrEmpty() && mainActivity != null) {
            UrlNavigator().navigate(mainActivity, link)
        }
    }

    /** An option tapped in link mode opens its link, as the CTA does. */
    override fun onClickLink(url: String, target: String) = open(url)

    /** An option tapped in radio mode is the chosen one. */
    override fun onClick(info: String) {
        chosenOption = info
    }

    companion object {
        const val IMAGE_TIMEOUT_MS = 5000L
        private const val RADIO_TYPE = "natural_navigation_radio_buttons_type"

        fun onApiStartChanged(fragment: PriviRenFragment, start: Boolean?) {
            if (start == true) {
                fragment.viewModel.fetch()
            } else {
                fragment.end()
            }
        }

        fun onModelLoaded(fragment: PriviRenFragment, model: PriviRenModel) {
            fragment.viewModel.selectModal(model)?.let { fragment.loadImage(it) } ?: fragment.end()
        }

        fun onImageModelPairChanged(fragment: PriviRenFragment, pair: Pair<*, *>?) {
            val modal = pair?.second as? PriviRenImageModel ?: return
            fragment.show(modal)
        }
    }
}
