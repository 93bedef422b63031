// Stand-in for the perf SDK's woven WebViewClient base (not served).
package com.valvilio.tech.mobile.perf.core.base;

import android.webkit.WebViewClient;

public class WebViewClientBase_1 extends WebViewClient {
    protected int com_valvilio_tech_mobile_perf_page_trackingId;
}
