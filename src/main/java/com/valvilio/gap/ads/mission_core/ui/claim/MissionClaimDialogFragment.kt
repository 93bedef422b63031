package com.valvilio.gap.ads.mission_core.ui.claim

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewmodel.CreationExtras
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus

/**
 * The dialog fragment that hosts the [MissionClaimView] and restores its point achieved
 * or point failed state.
 *
 * Responsibilities:
 * - Show the claim success case.
 * - Show the claim failure case.
 */
internal class MissionClaimDialogFragment : DialogFragment() {

    lateinit var claimView: MissionClaimView

    private var eventCallback: ((MissionClaimViewEvent) -> Unit)? = null
    private var dialogClosedCallback: (() -> Unit)? = null

    // A flag to indicate that the state of the fragment has been saved. A dismiss
    // while it is set keeps the callbacks.
    private var stateSaved = false

    fun setEventCallback(callback: ((MissionClaimViewEvent) -> Unit)?) {
        this.eventCallback = callback
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Create a dialog to setup the default configuration and the content view, [claimView].
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        claimView = MissionClaimView(requireContext(), null).apply {
            this.eventCallback = this@MissionClaimDialogFragment.eventCallback
        }
        claimView.binding.closeButton.setOnClickListener { dismissOnClick(it) }

        // Dismiss the dialog when the background is touched in portrait
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            claimView.binding.transparentBackground.setOnTouchListener { view, event ->
                dismissOnTouchUp(view, event)
            }

        // A saved bundle restores only SUCCESS and FAIL. Any other status leaves the fresh view as
        // created.
        if (savedInstanceState != null) {
            isCancelable = true
            savedInstanceState.getString("claimStatus")?.let {
                // The ad flag defaults to true when the key is missing.
                val enableAd = savedInstanceState.getBoolean("enableAd", true)
                // valueOf throws on an unknown name. The string is written from an enum name in
                // onSaveInstanceState.
                when (val status = RakutenRewardClaimStatus.valueOf(it)) {
                    RakutenRewardClaimStatus.SUCCESS -> {
                        claimView.apply {
                            this.status = status
                            this.showPointCompleted()
                            this.showHomeLink()
                            this.enableAd = enableAd
                            // Touch blocking is lifted only for the success state. The ad loads
                            // only when enabled.
                            this.setTouchBlocking(false)
                            if (enableAd)
                                loadAdWebView()
                        }
                    }

                    RakutenRewardClaimStatus.FAIL -> {
                        claimView.apply {
                            this.status = status
                            this.showPointFailed()
                            this.showHomeLink()
                        }
                    }

                    else -> {
                        // Other statuses are not restored in the dialog
                    }
                }
            }
        }

        val builder = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(claimView)
            window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }

        return builder
    }

    /**
     * Show the claim dialog.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Once the host's state is saved, super.show throws IllegalStateException. The fallback
        // adds the fragment with state loss allowed, so the dialog still appears.
        try {
            super.show(manager, tag)
        } catch (ise: IllegalStateException) {
            // Add the dialog again, allowing state loss
            manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Callback when dialog has been closed.
     */
    fun setDialogClosedCallback(dialogClosedCallback: () -> Unit) {
        this.dialogClosedCallback = dialogClosedCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance keeps its callbacks across recreation. claimView is rebuilt in
        // onCreateDialog each time.
        retainInstance = true
    }

    /**
     * Called when the dialog is dismissed. Unless the state has been saved, clears the
     * event callback and calls the [dialogClosedCallback].
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismiss that comes while the state is saved, such as a configuration teardown, keeps
        // both callbacks so the retained instance can still report later. onResume clears the flag
        // again.
        if (!stateSaved) {
            eventCallback = null
            dialogClosedCallback?.invoke()
        }
    }

    /**
     * Set [stateSaved] to false once the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        stateSaved = false
    }

    /**
     * Save the claim status and the ad flag, and set 'stateSaved' to true.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This needs claimView to be set, which onCreateDialog does.
        outState.putString("claimStatus", claimView.status.name)
        outState.putBoolean("enableAd", claimView.enableAd)
        stateSaved = true
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        fun MissionClaimDialogFragment.setEventCallback(
            callback: ((MissionClaimViewEvent) -> Unit)?
        ) {
            this.setEventCallback(callback)
        }

        fun MissionClaimDialogFragment.dismissOnClick(@Suppress("UNUSED_PARAMETER") view: View) {
            // Neither dismissal helper closes the dialog while it is not cancelable.
            if (isCancelable) {
                dialog?.dismiss()
            }
        }

        fun MissionClaimDialogFragment.dismissOnTouchUp(
            @Suppress("UNUSED_PARAMETER") view: View,
            motionEvent: MotionEvent
        ): Boolean {
            // ACTION_UP is consumed even when the dialog is not cancelable. Other actions return
            // false and fall through to the view.
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (isCancelable) {
                    dialog?.dismiss()
                }
                return true
            }
            return false
        }
    }

}
