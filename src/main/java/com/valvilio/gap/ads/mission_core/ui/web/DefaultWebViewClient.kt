package com.valvilio.gap.ads.mission_core.ui.web

import android.webkit.WebViewClient

/** Base of the SDK's web view clients. */
open class DefaultWebViewClient : WebViewClient()
