package jp.co.valvilio.api.globalmall;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Settings of the global mall requests: their hosts and tokens.
 * Each host is read once from the system property named beside it, else the default.
 */
public class Config {

    /** Mall configuration service (MOS). */
    public static final String MOS_DOMAIN =
            System.getProperty("globalmall.mos.domain", "https://mos.globalmall.example");

    /** Banner list. */
    public static final String BU_BANNER_URL =
            System.getProperty("globalmall.banner.url", "https://banner.globalmall.example/banners.json");

    /** Search suggestions; ends in "/". */
    public static final String RAE_DOMAIN_SUGGEST =
            System.getProperty("globalmall.suggest.domain", "https://suggest.app.store.example/");

    /** Authorization header of the global mall requests, set by the app once it has a token. */
    public static String ACCESS_TOKEN;

    /** Authorization header of the member creation request, set by the app. */
    public static String RAE_MEMBER_CREATE_AUTH_TOKEN;

    /** ISO 8601 time format of the search filter's time fields (UTC). */
    public static final DateFormat GSP_ISO_TIMEFORMAT;

    static {
        GSP_ISO_TIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        GSP_ISO_TIMEFORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
