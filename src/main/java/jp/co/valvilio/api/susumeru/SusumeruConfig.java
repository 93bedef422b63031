/*
 * Collects the string constants for Susumeru API calls: the OAuth header name and its value
 * prefix, query parameter keys with fixed values for format and sid, a default return address, and
 * relative request paths for posting, authorizing, cancelling and reading user info.
 */
package jp.co.valvilio.api.susumeru;

/**
 * Configuration parameters for Susumeru API
 */
public class SusumeruConfig {
    public final static String OAUTH_TOKEN_HEADER = "Authorization";
    /**
     * The trailing space belongs to the prefix, so text placed right after it is separated by
     * exactly one space.
     */
    public final static String OAUTH_TOKEN_PREFIX = "OAuth2 ";

    public static final String RETURN_TO_KEY = "return_to";
    public static final String FORMAT_KEY = "format";
    public static final String FORMAT_VALUE = "json";
    public static final String SID_KEY = "sid";
    public static final String SID_VALUE = "1152";
    public static final String SERVICE_KEY = "sna_service";
    public static final String POST_SERVICE_KEY = "service";

    public static final String DEFAULT_RETURN_TO = "http://www.portal.example/com/inc/service/gateway/win/pixel.gif";

    /**
     * These paths are relative and end in a slash; none carries a host.
     */
    public static final String RAE_POST_TO_SNS_PATH = "engine/api/Susumeru/Post/";
    public static final String RAE_AUTHORIZE_APP_PATH = "engine/api/Susumeru/Auth/";
    public static final String RAE_CANCEL_AUTH_PATH = "engine/api/Susumeru/Cancel/";
    public static final String RAE_USER_INFO_PATH = "engine/api/Susumeru/Userinfo/";
}
