// Stand-in for the IAB Open Measurement SDK (partner build), which the registry does not serve.
package com.iab.omid.library.rakuten.adsession;

import android.webkit.WebView;

/** What a session measures: the partner and the web view that shows the ad. */
public final class AdSessionContext {
    final Partner partner;
    final WebView webView;
    final AdSessionContextType type;

    private AdSessionContext(Partner partner, WebView webView, AdSessionContextType type) {
        this.partner = partner;
        this.webView = webView;
        this.type = type;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView,
                                                              String contentUrl, String customReferenceData) {
        if (partner == null) throw new IllegalArgumentException("Partner is null");
        if (webView == null) throw new IllegalArgumentException("WebView is null");
        return new AdSessionContext(partner, webView, AdSessionContextType.HTML);
    }
}
