package jp.co.valvilio.api.r360;

/**
 * R360 connection configuration class.
 */
public class R3Config {

    private static String sApiSecret = null;

    public static final String AZURE_DOMAIN = "https://api-service.example";

    public static final String URL_AZ_ORDER_DELIVERY = "/api/delivery";
    public static final String URL_AZ_ORDER_HISTORY = "/api/purchase";
    public static final String URL_AZ_FEED_ITEMS = "/api/feed";
    public static final String URL_AZ_SERVICE_LIST = "/api/service";
    public static final String URL_AZ_USER_REGISTER_SERVICE = "/api/user";
    /**
     * URL_AZ_USER_REGISTER_SERVICE and URL_AZ_USER_SERVICE_LIST hold the same path, so the two
     * endpoint URLs are identical and anything that tells those calls apart has to come from the
     * request itself.
     */
    public static final String URL_AZ_USER_SERVICE_LIST = "/api/user";

    public static final String AUTHMETHOD_BASIC = "Basic";

    public static final String CONTENTTYPE_JSON = "application/json";
    /**
     * DEFAULT_LOCATION is the value R3ServiceListAvailableRequest.Builder starts with; it does not
     * come from the device locale.
     */
    public static final String DEFAULT_LOCATION = "jp";

    public static final String PARAM_ISDEFAULT = "isDefault";
    public static final String PARAM_ISPUBLISHED = "isPublished";
    public static final String PARAM_PAGE = "pageNumber";
    public static final String PARAM_PAGEHITS = "pageSize";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_USERID = "uniqueId";
    public static final String PARAM_ACCESSTOKEN = "accessToken";
    public static final String PARAM_SERVICEID = "serviceId";

    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_CONTENTTYPE = "Content-Type";

    public static final String URL_APP_LIST = "http://crosspromo-staging.example/crosspromotions/r360_Android/1/r360";

}
