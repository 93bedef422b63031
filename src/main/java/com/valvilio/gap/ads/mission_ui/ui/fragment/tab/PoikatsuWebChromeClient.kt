/*
 * Mirrors the WebView's load progress, from 0 to 100, into the Poikatsu fragment's progress bar
 * after the default handling runs.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.webkit.WebChromeClient
import android.webkit.WebView

class PoikatsuWebChromeClient(val fragment: RakutenRewardPoikatsuFragment): WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        fragment.binding.rakutenrewardPoikatsuProgress.progress = newProgress
    }
}
