/*
 * Holds the event and broadcast action strings that the Discover fragments pass to
 * DiscoverUtil.sendLocalBroadcast on page visit, tap and redirect.
 */
package com.valvilio.tech.mobile.discover.ui;

final class Analytics {
    // SDK Events
    static final String EVENT_DISCOVER_APP_LAUNCH = "app launched";

    // SDK Action broadcasts
    static final String ACTION_VISIT_PAGE = "com.valvilio.esd.sdk.events.discover.visitpage";
    static final String ACTION__TAP_PAGE = "com.valvilio.esd.sdk.events.discover.tappage";
    static final String ACTION_REDIRECT_PAGE = "com.valvilio.esd.sdk.events.discover.redirectpage";
}
