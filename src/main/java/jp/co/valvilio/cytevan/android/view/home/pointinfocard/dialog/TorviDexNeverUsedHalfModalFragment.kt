/*
 * Shows a non-cancelable bottom-sheet modal whose state lives in a TorviDexViewModel scoped to the
 * host activity. onCreate obtains that view model and gives it fresh deposit and screen LiveData.
 * onViewCreated then sizes the sheet, binds the layout, and wires buttons either to request a
 * deposit or to close. It also attaches observers to both LiveData and collects the manager's
 * deposit event flow. Every close path notifies the listener and manager, resets the screen state
 * to Pending, and dismisses.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import analytics.AnalyticsTracker
import torvidex.TorviDexRequestFactory
import torvidex.ObserverAdapter
import torvidex.ObserverAdapterNext
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.AutoDepositNeverUsedHalfModalBinding
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.OnTorviDexHalfModalCloseListener
import kotlinx.coroutines.launch
import app.logging.LogDelegate
import app.webview.UrlNavigator
import viewmodel.TorviDexViewModel

class TorviDexNeverUsedHalfModalFragment : BottomSheetDialogFragment() {

    /**
     * Screen states the view model cycles through; Success carries the deposited points, which may
     * be null.
     */
    sealed class TorviDexNeverUsedScreenStates {
        object Closed : TorviDexNeverUsedScreenStates()
        object Pending : TorviDexNeverUsedScreenStates()
        object Displayed : TorviDexNeverUsedScreenStates()
        object Failed : TorviDexNeverUsedScreenStates()
        @Keep
        data class Success(
            val depositedPoints: Long?
        ) : TorviDexNeverUsedScreenStates()
    }

    companion object {
        const val TOP = "top"
        /**
         * Cleared in both onDismiss and onDestroy, so it is null once this modal has been
         * dismissed or destroyed.
         */
        internal var instance: TorviDexNeverUsedHalfModalFragment? = null
    }

    // Data binding class name is based on the layout xml.
    internal var binding: AutoDepositNeverUsedHalfModalBinding? = null
    private var closeListener: OnTorviDexHalfModalCloseListener? = null
    private var screenTracker: LogDelegate? = null
    /**
     * Supplies the view model factory, the UrlNavigator and the window height used below.
     */
    private val viewModelFactory = TorviDexRequestFactory()
    internal var viewModel: TorviDexViewModel? = null
    private var analyticsTracker: AnalyticsTracker? = null
    lateinit var urlNavigator: UrlNavigator

    /**
     * Returning Empty means view model factories receive no default extras from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // Keyed on the activity, so the same view model is shared with the host and survives
            // this fragment being dismissed and shown again.
            viewModel = ViewModelProvider(
                it,
                viewModelFactory.create(it)
            ).get(TorviDexViewModel::class.java)
            viewModel?.apply {
                // New LiveData objects replace any earlier ones, so values set for a previous
                // showing are not delivered to this showing's observers.
                depositLiveData = MutableLiveData()
                screenLiveData = MutableLiveData(null)
            }

            analyticsTracker = (it.applicationContext as CyteVanApplication).appComponent.analyticsTracker()
        }
        // Assigned even when activity is null, so urlNavigator is initialized after onCreate
        // either way.
        urlNavigator = viewModelFactory.createUrlNavigator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.auto_deposit_never_used_half_modal,
            container,
            false
        )

        // Back press and outside taps no longer dismiss the sheet; only close() and button2 call
        // dismiss.
        isCancelable = false
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        instance = null
    }

    override fun onResume() {
        super.onResume()
        screenTracker?.logTimedEvent("TorviDexNeverUsedHalfModalFragment")
        analyticsTracker?.trackState(TOP, "ptc_app_top_interest_start_modal")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom sheet is sized to 90% of the window height.
        dialog?.let { dialog ->
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).apply {
                    // SAVE_FIT_TO_CONTENTS limits the behavior to saving the fit-to-contents
                    // setting across state restore.
                    saveFlags = BottomSheetBehavior.SAVE_FIT_TO_CONTENTS
                    val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    // For example, a 2000 px window gives a peek height of 1800 px.
                    peekHeight = (viewModelFactory.getWindowHeight(windowManager) * 0.9).toInt()
                }
            }
        }

        binding = AutoDepositNeverUsedHalfModalBinding.bind(view)
        binding?.setViewModel(viewModel)

        screenTracker = (activity?.applicationContext as CyteVanApplication).appComponent.logDelegate

        // A modal reopened after a close finds the state still Pending, since every close path
        // sets it, and moves it to Displayed.
        if (viewModel?.screenState?.value == TorviDexNeverUsedScreenStates.Pending) {
            viewModel?.updateScreenState(TorviDexNeverUsedScreenStates.Displayed)
        }

        // Swaps in an alternate thumbnail drawable only when the view model asks for it and a
        // context is available.
        if (viewModel?.shouldShowAlternateThumbnail() == true) {
            context?.also {
                binding?.modalOne?.thumbnailCc?.setImageDrawable(AppCompatResources.getDrawable(it, 2131231023))
            }
        }

        binding?.actionBar?.run {
            // Both the X and back buttons go through close(), so both are tracked and reset the
            // same way.
            xButton?.setOnClickListener { close() }
            backButton?.setOnClickListener { close() }

            // All three deposit buttons only start the request; results arrive through the
            // LiveData observers and the event collector below.
            textButton?.setOnClickListener {
                viewModel?.torviDexManager?.requestDeposit()
            }
        }

        binding?.actionButton?.setOnClickListener {
            viewModel?.torviDexManager?.requestDeposit()
        }

        binding?.modalOne?.modalButton?.setOnClickListener {
            viewModel?.torviDexManager?.requestDeposit()
        }

        // Follows the same steps as close() but sends no analytics action.
        binding?.button2?.button2?.setOnClickListener {
            closeListener?.onClose()
            viewModel?.torviDexManager?.onModalClosed()
            viewModel?.updateScreenState(TorviDexNeverUsedScreenStates.Pending)
            dialog?.dismiss()
        }

        // Observed with the fragment as lifecycle owner; each adapter wraps an observer that holds
        // this fragment.
        viewModel?.depositLiveData?.observe(
            this,
            ObserverAdapter(TorviDexLiveDataObserver(this))
        )
        viewModel?.screenLiveData?.observe(
            this,
            ObserverAdapterNext(TorviDexStateObserver(this))
        )
        // Collection runs in the fragment's lifecycleScope, so it is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            viewModel?.torviDexManager?.depositEvents()?.collect(TorviDexCollector(this@TorviDexNeverUsedHalfModalFragment))
        }
    }

    fun setOnCloseListener(onTorviDexHalfModalCloseListener: OnTorviDexHalfModalCloseListener) {
        closeListener = onTorviDexHalfModalCloseListener
    }

    /**
     * Order matters: the listener and manager are told first, then the state goes to Pending so
     * the next showing becomes Displayed, and only then the dialog is dismissed.
     */
    fun close() {
        analyticsTracker?.trackAction(TOP, "ptc_app_top_interest_start_modal_close")
        closeListener?.onClose()
        viewModel?.let { it.torviDexManager.onModalClosed() }
        viewModel?.updateScreenState(TorviDexNeverUsedScreenStates.Pending)
        dialog?.dismiss()
    }

    // Hides every content section of the modal.
    internal fun allViewGone() {
        // INVISIBLE rather than GONE, so each section keeps its layout space inside the sheet.
        binding?.actionBar?.container?.visibility = View.INVISIBLE
        binding?.modalTwo?.container?.visibility = View.INVISIBLE
        binding?.button2?.container?.visibility = View.INVISIBLE
        binding?.modalOne?.container?.visibility = View.INVISIBLE
    }
}
