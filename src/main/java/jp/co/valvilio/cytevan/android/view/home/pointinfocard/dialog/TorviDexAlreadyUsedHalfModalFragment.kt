/*
 * Shows a non-cancelable bottom sheet that lets the user turn the TorviDex mode on or off and then
 * shows the outcome. The fragment takes an activity-scoped TorviDexAlreadyUsedViewModel, seeds its
 * state from the companion's tametokuState, and collects the view model's state flow so that
 * updateUI shows one section of the binding per state. applyTorviDexSetting sends the change
 * through TorviDexRequestFactory, with replies arriving on resultLiveData and errorLiveData, and
 * getTorviDexState turns an API model into a result state. closeModal puts the view model back to
 * IdleState before dismissing, so the next showing seeds again from tametokuState.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.TorviDexHalfModalBinding
import torvidex.TorviDexSwitchState
import viewmodel.TorviDexAlreadyUsedViewModel
import analytics.AnalyticsTracker
import app.logging.LogDelegate
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.OnTorviDexHalfModalCloseListener
import kotlinx.coroutines.launch
import app.webview.UrlNavigator
import torvidex.TorviDexRequestFactory
import torvidex.TorviDexViewModelFactory
import torvidex.ObserverAdapter
import torvidex.OnConfirmClickListener
import torvidex.OnCloseButtonClickListener
import torvidex.OnDetailClickListener
import torvidex.OnDismissClickListener
import torvidex.OnLinkClickListener
import torvidex.OnRetryClickListener
import torvidex.OnSecondaryButtonClickListener
import torvidex.OnCloseModalClickListener

/**
 * Every view access goes through the nullable binding with safe calls, so calls made before
 * onViewCreated change nothing on screen.
 */
class TorviDexAlreadyUsedHalfModalFragment : BottomSheetDialogFragment() {

    var binding: TorviDexHalfModalBinding? = null
    /**
     * One factory per fragment instance, passed to the view model factory and used again in
     * applyTorviDexSetting to build the access-token and switch requests.
     */
    val requestHelper = TorviDexRequestFactory()
    /**
     * Stays null if onCreate runs without an activity; every later call through it is then
     * skipped.
     */
    var viewModel: TorviDexAlreadyUsedViewModel? = null
    var screenLogger: LogDelegate? = null
    var analytics: AnalyticsTracker? = null

    /**
     * Each state except IdleState maps in updateUI to exactly one visible section; the two data
     * states carry the deposited points from the API, which may be null.
     */
    sealed class TorviDexAlreadyUsedScreenStates {
        object IdleState : TorviDexAlreadyUsedScreenStates()
        object AlreadyOnState : TorviDexAlreadyUsedScreenStates()
        object AlreadyOffState : TorviDexAlreadyUsedScreenStates()
        object UnknownState : TorviDexAlreadyUsedScreenStates()
        object ToggledState : TorviDexAlreadyUsedScreenStates()

        @Keep
        data class SuccessfullyOn(val depositedPoints: Long?) : TorviDexAlreadyUsedScreenStates()

        @Keep
        data class SuccessfullyOff(val depositedPoints: Long?) : TorviDexAlreadyUsedScreenStates()
    }

    /**
     * A view model requested with this fragment as owner gets no creation extras, such as the
     * arguments bundle; the shared view model in onCreate is requested from the activity instead.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    var urlNavigator: UrlNavigator? = null

    var closeListener: OnTorviDexHalfModalCloseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.also {
            // Scoped to the activity, so the same instance and its state flow outlive this dialog
            // and are shared by later showings in that activity.
            viewModel = ViewModelProvider(it, TorviDexViewModelFactory(requestHelper, it)).get(
                TorviDexAlreadyUsedViewModel::class.java
            )
            // Fresh LiveData on every create means observers added later in this instance never
            // receive an error or result left by an earlier one. errorLiveData starts as null.
            viewModel?.apply {
                this.resultLiveData = MutableLiveData()
                this.errorLiveData = MutableLiveData(null)
            }
            // Throws ClassCastException if the application object is not a CyteVanApplication.
            analytics = (it.applicationContext as CyteVanApplication).appComponent
                .analyticsTracker()
        }
        urlNavigator = UrlNavigator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.auto_deposit_already_used_half_modal,
            container,
            false
        )
        // Back presses and taps outside do not dismiss the sheet, so it closes through the click
        // listeners or code that calls dismiss.
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The material container may be missing before the dialog is showing; then the default
        // peek height is kept.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Only the fit-to-contents setting is saved and restored with the behavior's
                // state.
                behavior.saveFlags = BottomSheetBehavior.SAVE_FIT_TO_CONTENTS
                val windowManager =
                    activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val size = Point()
                // On API 30 and up, the system bar insets are taken out of the window bounds by
                // hand; older versions read the display size instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = windowManager.currentWindowMetrics
                    val insets = windowMetrics.windowInsets
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                    size.x = windowMetrics.bounds.width()
                    // Example: bounds 2400 high with insets top 80 and bottom 48 give 2272, so the
                    // peek height becomes 2044.
                    size.y =
                        windowMetrics.bounds.height() - insets.top - insets.bottom
                } else {
                    windowManager.defaultDisplay.getSize(size)
                }
                // 90% of the usable screen height
                behavior.peekHeight = (size.y * 0.9).toInt()
            }
        binding = TorviDexHalfModalBinding.bind(view).also {
            it.viewModel = viewModel
        }

        screenLogger = (activity?.applicationContext as CyteVanApplication).appComponent
            .logDelegate

        // Seeding happens only from IdleState, so a state the view model kept across recreation,
        // such as ToggledState, is not overwritten.
        if (viewModel?.stateFlow()?.value == TorviDexAlreadyUsedScreenStates.IdleState) {
            if (tametokuState == Constant.TametokuState.ON) {
                viewModel?.updateState(TorviDexAlreadyUsedScreenStates.AlreadyOnState)
            } else {
                viewModel?.updateState(TorviDexAlreadyUsedScreenStates.AlreadyOffState)
            }
        }

        // The layout's own images are replaced only when showIcons returns true and a context is
        // present.
        if (viewModel?.showIcons() == true) {
            context?.let {
                binding?.iconSection?.iconImage?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        2131231023
                    )
                )
                binding?.imageSection?.imageView?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        2131231025
                    )
                )
                binding?.successSection?.successImage?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        2131231025
                    )
                )
            }
        }

        // Each listener gets this fragment, which gives it access to its public members such as
        // closeModal and applyTorviDexSetting.
        binding?.actionSection?.closeButton?.setOnClickListener(
            OnCloseModalClickListener(this)
        )

        binding?.imageSection?.closeButton?.setOnClickListener(
            OnCloseButtonClickListener(this)
        )

        binding?.actionSection?.secondaryButton?.setOnClickListener(
            OnSecondaryButtonClickListener(this)
        )

        binding?.imageSection?.confirmButton?.setOnClickListener(
            OnConfirmClickListener(this)
        )

        binding?.dismissView?.setOnClickListener(
            OnDismissClickListener(this)
        )

        binding?.iconSection?.detailView?.setOnClickListener(
            OnDetailClickListener(this)
        )

        binding?.successSection?.retryView?.setOnClickListener(
            OnRetryClickListener(this)
        )

        binding?.infoSection?.linkView?.setOnClickListener(
            OnLinkClickListener(this)
        )

        // Observers use the fragment as lifecycle owner, so they stay active until the fragment is
        // destroyed rather than when its view is.
        viewModel?.resultLiveData?.also {
            it.observe(this, ObserverAdapter(TorviDexStateObserver(this)))
        }
        viewModel?.errorLiveData?.also {
            it.observe(this, ObserverAdapter(TorviDexErrorObserver(this)))
        }

        // Runs in lifecycleScope and is cancelled on destroy; if viewModel is null the coroutine
        // ends at once and the sections keep their layout visibility.
        lifecycleScope.launch { viewModel?.stateFlow()?.collect { updateUI(it) } }
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume, including returns from the background.
        screenLogger?.logTimedEvent("TorviDexAlreadyUsedHalfModalFragment")
    }

    /**
     * Example: tametokuState OFF gives switchState NO; with depositedPoint 500 and torviDexStatus
     * equal to !NO.enabled the result is SuccessfullyOn(500). A null viewModel, a null
     * depositedPoint, a status that does not match or a mode other than ON or OFF each give
     * UnknownState.
     */
    fun getTorviDexState(model: PointInterestTorviDexApiModel?): TorviDexAlreadyUsedScreenStates {
        var isUpdated = false
        if (viewModel != null) {
            val torviDexApiDataModel = model?.pointInterestTorviDexApiDataModel
            val switchState = if (tametokuState == Constant.TametokuState.ON) {
                TorviDexSwitchState.YES
            } else {
                TorviDexSwitchState.NO
            }
            // the deposit went through and the status flipped away from the current mode
            isUpdated = torviDexApiDataModel?.depositedPoint != null &&
                torviDexApiDataModel?.torviDexStatus == !switchState.enabled
        }
        if (!isUpdated) {
            return TorviDexAlreadyUsedScreenStates.UnknownState
        }
        // The result names the opposite of the stored tametokuState: OFF yields SuccessfullyOn and
        // ON yields SuccessfullyOff.
        return when (tametokuState) {
            Constant.TametokuState.OFF -> TorviDexAlreadyUsedScreenStates.SuccessfullyOn(
                model?.pointInterestTorviDexApiDataModel?.depositedPoint
            )
            Constant.TametokuState.ON -> TorviDexAlreadyUsedScreenStates.SuccessfullyOff(
                model?.pointInterestTorviDexApiDataModel?.depositedPoint
            )
            else -> TorviDexAlreadyUsedScreenStates.UnknownState
        }
    }

    /**
     * Every state except IdleState hides all six sections first, so exactly one remains visible;
     * IdleState leaves whatever is showing.
     */
    fun updateUI(states: TorviDexAlreadyUsedScreenStates) {
        when (states) {
            is TorviDexAlreadyUsedScreenStates.AlreadyOffState -> {
                hideAllViews()
                binding?.actionSection?.container?.visibility = View.VISIBLE
            }
            is TorviDexAlreadyUsedScreenStates.AlreadyOnState -> {
                hideAllViews()
                binding?.imageSection?.container?.visibility = View.VISIBLE
            }
            is TorviDexAlreadyUsedScreenStates.UnknownState -> {
                hideAllViews()
                binding?.infoSection?.container?.visibility = View.VISIBLE
            }
            is TorviDexAlreadyUsedScreenStates.IdleState -> {
                /* No-op */
            }
            is TorviDexAlreadyUsedScreenStates.ToggledState -> {
                hideAllViews()
                binding?.headerSection?.container?.visibility = View.VISIBLE
            }
            is TorviDexAlreadyUsedScreenStates.SuccessfullyOn -> {
                hideAllViews()
                binding?.iconSection?.container?.visibility = View.VISIBLE
            }
            is TorviDexAlreadyUsedScreenStates.SuccessfullyOff -> {
                hideAllViews()
                binding?.successSection?.container?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * INVISIBLE keeps each section's space in the layout, so the sheet's height stays the same
     * when the state changes.
     */
    fun hideAllViews() {
        binding?.actionSection?.container?.visibility = View.INVISIBLE
        binding?.headerSection?.container?.visibility = View.INVISIBLE
        binding?.infoSection?.container?.visibility = View.INVISIBLE
        binding?.iconSection?.container?.visibility = View.INVISIBLE
        binding?.successSection?.container?.visibility = View.INVISIBLE
        binding?.imageSection?.container?.visibility = View.INVISIBLE
    }

    /**
     * Same effect as assigning closeListener directly.
     */
    fun setOnCloseListener(onTorviDexHalfModalCloseListener: OnTorviDexHalfModalCloseListener) {
        closeListener = onTorviDexHalfModalCloseListener
    }

    companion object {
        /**
         * Reset to null in both onDismiss and onDestroy.
         */
        var instance: TorviDexAlreadyUsedHalfModalFragment? = null
        /**
         * Shared by every instance; read in onViewCreated to seed the state and in
         * getTorviDexState to judge the reply. Starts as OFF.
         */
        var tametokuState = Constant.TametokuState.OFF
        /**
         * Screen name passed to trackAction for both switch events.
         */
        const val TOP = "top"
    }

    /**
     * The listener is told first; clearing the disposables disposes any request still in flight,
     * and the Idle reset lets the next onViewCreated seed from tametokuState before the dialog
     * goes away.
     */
    fun closeModal() {
        closeListener?.onClose()
        viewModel?.compositeDisposable?.clear()
        viewModel?.updateState(TorviDexAlreadyUsedScreenStates.IdleState)
        dialog?.dismiss()
    }

    /**
     * The request is only sent when viewModel exists, but the analytics event is tracked either
     * way; ToggledState is set right away, before any reply reaches resultLiveData or
     * errorLiveData.
     */
    fun applyTorviDexSetting(switchState: TorviDexSwitchState) {
        viewModel?.let {
            val accessTokenApiDTO = requestHelper.buildAccessTokenApiDTO(
                requireContext(),
                it.compositeDisposable,
                it.accessTokenLiveData,
                it.errorLiveData
            )
            // The token stored locally at call time goes into the switch request, while the
            // access-token DTO is handed to fetchAccessTokenAndSendRequest alongside it.
            val accessToken = it.repository.accessTokenLocalRepo.accessToken
            it.fetchAccessTokenAndSendRequest(
                accessTokenApiDTO,
                requestHelper.buildTorviDexRequest(
                    it.compositeDisposable,
                    it.resultLiveData,
                    it.errorLiveData,
                    accessToken,
                    switchState.enabled
                )
            )
        }

        // The event name follows the requested mode, not the stored tametokuState.
        if (switchState.enabled) {
            analytics?.trackAction(TOP, "ptc_app_top_mode_on_modal")
        } else {
            analytics?.trackAction(TOP, "ptc_app_top_mode_off_modal")
        }
        viewModel?.updateState(TorviDexAlreadyUsedScreenStates.ToggledState)
    }

    /**
     * Clearing here as well as in onDestroy means a dismissed sheet no longer holds the companion
     * reference while the fragment object still exists.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        instance = null
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }
}
