package jp.co.valvilio.sdtd.discover;

/**
 * Holds the endpoint base URLs and the local broadcast action names.
 */
public class DiscoverConfig {
    /**
     * This URL and the staging one both end with "/" because the request builder appends path
     * segments directly.
     */
    public static final String BASE_URL_PROD = "https://appdirectory.example/discover/";
    /**
     * Selected by DiscoverManager.setStaging(true).
     */
    public static final String BASE_URL_STG = "https://appdirectory.example/stg/discover/";

    /**
     * Broadcast action: an app in the Discover list is clicked.
     *
     * Have the extras: {@link DiscoverApp}.
     */
    public static final String ACTION_DISCOVER_TAP_PAGE = "com.valvilio.esd.sdk.events.discover.tappage";

    /**
     * Broadcast action: the app icon in the Discover list is shown to the user.
     *
     * Have the extras: {@link DiscoverApp}.
     */
    public static final String ACTION_DISCOVER_VISIT_PAGE = "com.valvilio.esd.sdk.events.discover.visitpage";

    /**
     * Broadcast action: the download link in the Discover list is clicked.
     *
     * Have the extras: {@link DiscoverApp}.
     */
    public static final String ACTION_DISCOVER_REDIRECT_PAGE = "com.valvilio.esd.sdk.events.discover.redirectpage";

    /**
     * Broadcast action: the app preview images in the Discover list is clicked.
     *
     * Have the extras: {@link DiscoverApp} and {@link android.widget.ImageView} preview.
     * @deprecated use {@link DiscoverConfig#ACTION_DISCOVER_VISIT_PAGE}
     */
    @Deprecated
    public static final String ACTION_DISCOVER_TAP_PREVIEW = "com.valvilio.esd.sdk.events.discover.tappreview";
    /**
     * Each EVENT_* alias has the same value as its ACTION_* constant, so receivers registered
     * under either name get the same broadcast.
     */
    @Deprecated
    public static final String EVENT_TAP_PREVIEW = ACTION_DISCOVER_TAP_PREVIEW;

    /**
     * @deprecated use {@link DiscoverConfig#ACTION_DISCOVER_VISIT_PAGE}
     */
    @Deprecated
    public static final String ACTION_DISCOVER_VISIT_PREVIEW = "com.valvilio.esd.sdk.events.discover.visitpreview";
    @Deprecated
    public static final String EVENT_VISIT_PREVIEW = ACTION_DISCOVER_VISIT_PREVIEW;

    /**
     * @deprecated use {@link DiscoverConfig#ACTION_DISCOVER_TAP_PAGE}
     */
    @Deprecated
    public static final String ACTION_DISCOVER_TAP_SHOW_MORE = "com.valvilio.esd.sdk.events.discover.tapshowMore";
    @Deprecated
    public static final String EVENT_TAP_SHOW_MORE = ACTION_DISCOVER_TAP_SHOW_MORE;

    /**
     * @deprecated use {@link DiscoverConfig#ACTION_DISCOVER_TAP_PAGE}
     */
    @Deprecated
    public static final String ACTION_DISCOVER_REDIRECT_PREVIEW = "com.valvilio.esd.sdk.events.discover.redirectpreview";
    @Deprecated
    public static final String EVENT_REDIRECT_PREVIEW = ACTION_DISCOVER_REDIRECT_PREVIEW;

    /**
     * @deprecated use {@link DiscoverConfig#ACTION_DISCOVER_TAP_PAGE}
     */
    @Deprecated
    public static final String EVENT_TAP_PAGE = ACTION_DISCOVER_TAP_PAGE;

    /**
     * @deprecated use {@link DiscoverConfig#ACTION_DISCOVER_VISIT_PAGE}
     */
    @Deprecated
    public static final String EVENT_VISIT_PAGE = ACTION_DISCOVER_VISIT_PAGE;

    /**
     * @deprecated use {@link DiscoverConfig#ACTION_DISCOVER_REDIRECT_PAGE}
     */
    @Deprecated
    public static final String EVENT_REDIRECT_PAGE = ACTION_DISCOVER_REDIRECT_PAGE;

    /**
     * @deprecated use {@link DiscoverConfig#EVENT_DISCOVER_APP_LAUNCH}
     */
    @Deprecated
    public static final String EVENT_APP_LAUNCH = "app launched";

    /**
     * The broadcast action of this event.
     */
    public static final String EVENT_DISCOVER_APP_LAUNCH = "app launched";
}
