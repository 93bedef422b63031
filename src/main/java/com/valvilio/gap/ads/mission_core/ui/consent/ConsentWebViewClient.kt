/*
 * Intercepts link taps in the consent WebView, reporting each as a privacy-policy or terms read
 * event and opening it in the mini browser instead.
 */
package com.valvilio.gap.ads.mission_core.ui.consent

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi

/**
 * Opens links of the consent page in the mini browser and reports which document was read.
 **/
internal class ConsentWebViewClient(private val dialog: ConsentDialog) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        if (url != null) {
            // Any URL containing "privacy" is the privacy policy; every other link counts as
            // terms.
            val itemName = if (url.contains("privacy")) {
                "readConsentPrivacyPolicy"
            } else {
                "readConsentTnS"
            }
            SdkModuleApi.sendEvent(EventItem.createItem(itemName))
            UIHelper.openMiniBrowser(dialog.requireContext(), url)
            // True stops the WebView loading the link itself; without a URL, false lets it
            // proceed.
            return true
        }
        return false
    }
}
