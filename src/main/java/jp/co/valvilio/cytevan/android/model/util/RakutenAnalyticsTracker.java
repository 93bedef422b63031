package jp.co.valvilio.cytevan.android.model.util;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.sdtd.analytics.RATTracker;

/**
 * This class provides a set of methods to report hit to RAT tool
 */
public class RakutenAnalyticsTracker {

    /**
     * Hidden constructor
     */
    private RakutenAnalyticsTracker() {
    }

    /**
     * Builds a RAT hit for tracking
     *
     * @param parameters the parameters
     */
    public static void trackAsync(Map<String, Object> parameters) {
        // The three track methods differ only in the first string and the map they pass.
        RATTracker.INSTANCE.createEvent("async", parameters).send();
    }

    /**
     * Sending page view hit by a page code
     *
     * @param currentPage current page sending page view hit
     */
    public static void trackPageView(Page currentPage) {
        Map<String, Object> params;
        params = new HashMap<>();
        // The same "pgn" key that RATHelper uses for the page name.
        params.put("pgn", currentPage.getPageName());
        RATTracker.INSTANCE.createEvent("pv", params).send();
    }

    /**
     * Sending tap hit
     *
     * @param parameters the parameters
     */
    public static void trackClick(Map<String, Object> parameters) {
        RATTracker.INSTANCE.createEvent("click", parameters).send();
    }

    /**
     * Enum of pages in this application
     */
    public enum Page {
        PAGE_TOP("top"),
        PAGE_POINTDETAIL("pointdetail"),
        PAGE_CAMPAIGNLIST("campaignlist"),
        PAGE_COUPONLIST("couponlist"),
        PAGE_TRAVELRANKING("travelranking"),
        PAGE_SAVE("save"),
        PAGE_USE("use"),
        PAGE_KUJI("kuji"),
        PAGE_MENU("menu"),
        PAGE_WEBVIEW("webview"),
        /**
         * The reported value is "launch", not the constant's suffix. Only the strings reach
         * analytics, so they can be renamed freely in code but not changed.
         */
        PAGE_SPLASH("launch"),
        PAGE_LOGIN("login");

        private final String pageName;

        /**
         * Store the page name
         */
        private Page(String page) {
            pageName = page;
        }

        /**
         * Return the page name
         */
        public String getPageName() {
            return pageName;
        }
    }
}
