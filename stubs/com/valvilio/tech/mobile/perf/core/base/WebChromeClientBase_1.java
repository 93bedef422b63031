// Stand-in for the perf SDK's woven WebChromeClient base (not served).
package com.valvilio.tech.mobile.perf.core.base;

import android.webkit.WebChromeClient;

public class WebChromeClientBase_1 extends WebChromeClient {
    protected int com_valvilio_tech_mobile_perf_page_trackingId;
}
