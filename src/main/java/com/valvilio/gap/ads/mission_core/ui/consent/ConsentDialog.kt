package com.valvilio.gap.ads.mission_core.ui.consent

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewmodel.CreationExtras
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.client.UnclaimResponseHandler
import com.valvilio.gap.ads.mission_core.api.client.ConsentResultHandler
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.databinding.ConsentLayoutBinding
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardConsentStatus

/**
 * The ConsentDialog class is responsible for the User Consent Dialog part of the SDK.
 */
class ConsentDialog : DialogFragment() {

    private var htmlContent = ""
    private lateinit var binding: ConsentLayoutBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment can be recreated without setHtmlContent being called again, so the page
        // text is restored from saved state. It falls back to an empty string.
        savedInstanceState?.let { saved ->
            htmlContent = saved.getString(HTML_CONTENT_TAG, "")
        }

        val layout = LayoutInflater.from(requireContext())
            .inflate(R.layout.rakutenreward_core_consent_layout, null)
        binding = ConsentLayoutBinding.bind(layout)
        setupButtons()

        binding.webview.run {
            settings.javaScriptEnabled = true
            // Only the text set before the dialog is created gets loaded. Calling setHtmlContent
            // later does not reload the page.
            loadData(htmlContent, "text/html; charset=utf-8", "UTF-8")
            webViewClient = ConsentWebViewClient(this@ConsentDialog)
        }

        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            // The user can't dismiss the dialog with back or an outside tap, so it closes only
            // through agree or cancel.
            isCancelable = false
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The show method can throw an IllegalStateException.
            // Save on crashing the SDK by not throwing the exception.
            /**
             * This is NOT equivalent to show(), but simulates the behavior without state saving
             */
            val ft = manager.beginTransaction()
            // Container id 0 adds the fragment without a view container, as show() does. This
            // transaction can be lost if the state is later restored.
            ft.add(0, this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(HTML_CONTENT_TAG, htmlContent)
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Helper method for setup the buttons with click listeners.
     */
    private fun setupButtons() {
        // setup the user agree button to call the handler
        binding.agree.setOnClickListener { onAgreeClicked(it) }
        // setup the user cancel button to call the handler
        binding.cancel.setOnClickListener { onCancelClicked(it) }
    }

    companion object {

        private const val HTML_CONTENT_TAG = "html-content"

        // provide the dialog click handlers
        fun ConsentDialog.onAgreeClicked(view: View) {
            RewardDebugLog.d("UserConsentDialog", "User tapped on agree.")
            SdkModuleApi.sendEvent(EventItem.createItem("acceptConsent"))
            // The progress bar is shown and both buttons are disabled here, so a second tap can't
            // send consent twice. Nothing in this file enables the buttons again.
            binding.progress.visibility = View.VISIBLE
            binding.agree.isEnabled = false
            binding.cancel.isEnabled = false
            RakutenReward.provideConsent(
                { status: Boolean ->
                    RewardDebugLog.d("UserConsentDialog", "Consent provided, start session")
                    // The status value is not checked, so member info is requested whatever it
                    // holds.
                    RakutenReward.memberInfo(ConsentResultHandler(this), UnclaimResponseHandler(this))
                },
                { _: RakutenRewardAPIError -> notifyConsentStatus(this, RakutenRewardConsentStatus.CONSENT_FAILED) }
            )
        }

        fun ConsentDialog.onCancelClicked(view: View) {
            RewardDebugLog.d("UserConsentDialog", "User cancel consent.")
            SdkModuleApi.sendEvent(EventItem.createItem("cancelConsent"))
            finishConsent(RakutenRewardConsentStatus.CONSENT_NOT_PROVIDED)
        }

        /**
         * This callback is held in the companion, so all dialog instances share one pending
         * callback.
         */
        private var onConsentResult: ((RakutenRewardConsentStatus) -> Unit)? = null

        fun setConsentCallback(callback: ((RakutenRewardConsentStatus) -> Unit)?) {
            onConsentResult = callback
        }

        fun ConsentDialog.finishConsent(result: RakutenRewardConsentStatus) {
            // The callback runs at most once per setConsentCallback, because it is cleared right
            // after. updateSDKConsent and dismiss run on every call.
            onConsentResult?.invoke(result)
            onConsentResult = null
            RewardSDKModule.updateSDKConsent()
            // If the dialog has not been created yet, nothing is dismissed.
            dialog?.dismiss()
        }

        fun ConsentDialog.setHtmlContent(html: String) {
            htmlContent = html
        }

        /** A consent dialog showing the terms [html]; [callback] gets the member's answer. */
        fun newInstance(html: String, callback: ((RakutenRewardConsentStatus) -> Unit)?): ConsentDialog {
            setConsentCallback(callback)
            return ConsentDialog().apply { setHtmlContent(html) }
        }

        /** Ends the dialog with [status], as the session start after consent turned out. */
        fun setConsentStatus(dialog: ConsentDialog, status: RakutenRewardConsentStatus) = dialog.finishConsent(status)

        /** Ends the dialog with [status], as the consent request turned out. */
        fun notifyConsentStatus(dialog: ConsentDialog, status: RakutenRewardConsentStatus) = dialog.finishConsent(status)
    }
}
