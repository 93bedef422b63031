/*
 * Shows a non-cancelable bottom sheet that toggles a setting through a TorviDexViewModel scoped to
 * the host activity, so its state outlives each sheet. onCreate fetches the view model, tracker
 * and navigator from the injector, and onViewCreated sizes the sheet, binds the layout, wires
 * clicks and starts observers and collectors. A toggle calls changeSetting; when an API model
 * arrives, the sections are hidden and a call-to-action event is emitted, whose collector calls
 * closeModal. closeModal notifies the listener, clears subscriptions, records Closed and
 * dismisses, and the next sheet turns Closed back into Visible.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Insets
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.OnTorviDexHalfModalCloseListener

import app.databinding.GarveViaDetailBinding

import torvidex.viewmodel.TorviDexViewModel

import app.webview.UrlNavigator

import app.logging.LogDelegate

import app.rat.RatTracker

import app.coroutines.ServiceFactory

import pointinfo.TorviDexCollector
import pointinfo.ViewModelFactory

import kotlinx.coroutines.launch

class TorviDexPointInterestHalfModalFragment : BottomSheetDialogFragment() {

    /**
     * Source of the tracker, URL navigator and view model factory used in onCreate.
     */
    internal val injector = ServiceFactory(6)
    /**
     * Stays null when onCreate runs without an activity, hence the null-safe calls on every use.
     */
    internal var viewModel: TorviDexViewModel? = null
    internal lateinit var urlNavigator: UrlNavigator
    private var closeListener: OnTorviDexHalfModalCloseListener? = null
    internal var eventTracker: RatTracker? = null
    internal var binding: GarveViaDetailBinding? = null
    /**
     * Set in onViewCreated, so onResume logs only once the view has been created.
     */
    private var screenTracker: LogDelegate? = null

    /**
     * Values written to the view model's screenState; since the view model is activity-scoped, the
     * last state survives from one sheet to the next.
     */
    sealed class TorviDexScreenStates {
        object Initial : TorviDexScreenStates()
        object Loading : TorviDexScreenStates()

        @Keep
        data class Success(val depositedPoints: Long) : TorviDexScreenStates()
        object Closed : TorviDexScreenStates()
        object Visible : TorviDexScreenStates()
    }

    companion object {
        const val TOP = "top"

        /**
         * Cleared on both dismiss and destroy, whichever comes first.
         */
        var activeInstance: TorviDexPointInterestHalfModalFragment? = null
    }

    /**
     * Closed is recorded before dismissing, so a later sheet reading the shared view model finds
     * Closed and switches it to Visible in onViewCreated.
     */
    internal fun closeModal() {
        eventTracker?.trackClick(TOP, "ptc_app_top_interest_start_modal_close")
        closeListener?.onClose()
        // The view model outlives this sheet, so its pending subscriptions are dropped here rather
        // than left running after close.
        viewModel?.compositeDisposable?.clear()
        viewModel?.screenState?.value = TorviDexScreenStates.Closed
        dialog?.dismiss()
    }

    // Hides every section of the modal while keeping its layout space
    internal fun allViewGone() {
        binding?.contentView?.contentLayout?.visibility = View.INVISIBLE
        binding?.footerView?.rootLayout?.visibility = View.INVISIBLE
        binding?.headerView?.rootLayout?.visibility = View.INVISIBLE
        binding?.actionView?.root?.visibility = View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity, viewModel and eventTracker stay null and every later use
        // is skipped.
        activity?.let { fragmentActivity ->
            viewModel = ViewModelProvider(
                fragmentActivity,
                ViewModelFactory(injector, fragmentActivity)
            )[TorviDexViewModel::class.java].apply {
                // Fresh LiveData replaces the shared view model's old holders, so the new
                // observers do not replay the previous sheet's result or error.
                torviDexApiModel = MutableLiveData()
                errorState = MutableLiveData(null)
            }
            eventTracker = injector.provideRatTracker(fragmentActivity)
        }
        // Set even without an activity; the lateinit field is always initialised before any click
        // can use it.
        urlNavigator = injector.createUrlNavigator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.point_interest_settings_half_modal, container, false)
        // Back presses and outside touches no longer dismiss the sheet, leaving closeModal as the
        // way out.
        isCancelable = false
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        activeInstance = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activeInstance = null
    }

    override fun onResume() {
        super.onResume()
        screenTracker?.logTimedEvent("PointInterestSettingsHalfModalFragment")
        eventTracker?.trackAppear(TOP, "ptc_app_top_interest_start_modal")
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sizes the sheet's container so its collapsed height is 90% of the usable screen height.
        dialog?.findViewById<View>(jp.co.valvilio.cytevan.android.R.id.design_bottom_sheet)?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.saveFlags = BottomSheetBehavior.SAVE_FIT_TO_CONTENTS
            val display =
                (activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            // Usable screen size without the system bars
            val size = Point()
            // On R and above, bar insets are subtracted from the window bounds: a 2400-pixel-high
            // window with 80 top and 48 bottom gives 2272, so the peek height becomes 2044.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = display.currentWindowMetrics
                val insets: Insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                size.x = windowMetrics.bounds.width()
                size.y = windowMetrics.bounds.height() - insets.top - insets.bottom
            } else {
                val display = display.defaultDisplay
                display.getSize(size)
            }
            behavior.peekHeight = (size.y * 0.9).toInt()
        }

        binding = GarveViaDetailBinding.bind(view)
        binding?.setDetail(viewModel)
        screenTracker =
            (activity?.applicationContext as CyteVanApplication).appComponent.logDelegate
        // Only a Closed state left by an earlier sheet is flipped; any other state is kept as is.
        viewModel?.screenState?.value?.let {
            if (it == TorviDexScreenStates.Closed) {
                viewModel?.screenState?.value = TorviDexScreenStates.Visible
            }
        }
        // An English app language swaps in the English variant of the action image.
        if (viewModel?.torviDexViewModelDTO?.localDataRepo?.appLanguageSetting == "en") {
            context?.let { appCompatActivity ->
                binding?.actionView?.extra?.setImageDrawable(
                    AppCompatResources.getDrawable(appCompatActivity, R.drawable.point_interest_focused_en)
                )
            }
        }

        binding?.contentView?.footerLayout?.setOnClickListener {
            gotoManagementTopPage()
        }
        binding?.contentView?.titleText?.setOnClickListener {
            gotoManagementTopPage()
            // gotoManagementTopPage already closes when an activity exists, so this closes only in
            // the case it skipped.
            if (activity == null) closeModal()
        }
        binding?.contentView?.subtitleText?.setOnClickListener {
            closeModal()
        }
        binding?.imageView?.setOnClickListener {
            closeModal()
        }
        binding?.actionView?.extraredDepositLayout?.setOnClickListener {
            // A status of true sends false; false or null sends true.
            viewModel?.changeSetting(!(viewModel?.torviDexDto?.torviDexStatus == true))
        }
        // The sheet is closed before the settings page is opened.
        binding?.headerView?.bottomLayout?.setOnClickListener {
            closeModal()
            openTorviDexSettings()
        }

        // Observers use the fragment as owner, so they stay active as long as the fragment's
        // lifecycle allows.
        viewModel?.torviDexApiModel?.observe(
        this, Observer { apiModel ->
        apiModel?.let {
            // Sections are hidden first so the sheet shows nothing stale while closing.
            allViewGone()
            // The setting's answer is in: the call to action ends (the modal closes, the card reloads).
            viewModel?.torviDexCallToActionEvent?.tryEmit(Unit)
        }
    }
        )
        // The refreshed access token sends the pending setting with it.
        viewModel?.accessTokenState?.observe(this, Observer { token -> token?.let { viewModel?.deposit(it.accessToken) } })

        // The initial null error and errors without a message show no toast.
        viewModel?.errorState?.observe(this, Observer<Throwable?> { error ->
        error?.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    })

        // The sections follow the screen state while the view exists.
        lifecycleScope.launch {
            TorviDexCollector(this@TorviDexPointInterestHalfModalFragment).collect()
        }

        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so collection stops when the fragment is
            // destroyed.
            viewModel?.torviDexCallToActionEvent?.collect {
                closeModal()
            }
        }
    }

    /**
     * Does nothing when detached; otherwise it tracks the click, navigates and closes.
     */
    private fun gotoManagementTopPage() {
        activity?.let {
            eventTracker?.trackClick(TOP, "ptc_app_top_interest_start_modal_to_management_top_page")
            urlNavigator.gotoPointManagementTopPage(it)
            closeModal()
        }
    }

    /**
     * Unlike gotoManagementTopPage, this neither tracks nor closes; the caller closes first.
     */
    private fun openTorviDexSettings() {
        activity?.let {
            urlNavigator.openTorviDexSetting(it)
        }
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    /**
     * The listener is called from closeModal, so it only hears closes that go through that method.
     */
    fun setOnCloseListener(onTorviDexHalfModalCloseListener: OnTorviDexHalfModalCloseListener) {
        closeListener = onTorviDexHalfModalCloseListener
    }
}
