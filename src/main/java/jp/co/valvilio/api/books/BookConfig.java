/*
 * Collects constants for the books API: host domains, versioned service paths, search URLs,
 * campaign feed URLs and label key strings. APP_DOMAIN and the two search URLs built from it come
 * from a method call, so they are not compile-time constants. They are computed once, when this
 * class is first initialized, from Config.getAppDomain(). Changing Config.USE_STAGING or
 * Config.USE_24x7 later does not alter them, so those flags must be set before this class is first
 * touched. The remaining constants are literals and ignore both flags.
 */
package jp.co.valvilio.api.books;

import jp.co.valvilio.api.Config;

/**
 * This class is the basic setting manager
 *
 */

public class BookConfig {

    /**
     * Fixed https hosts, unaffected by the Config flags.
     */
    public static final String BOOKS_DOMAIN = "https://books.store.example";
    public static final String BOOKSWRAPPER_DOMAIN = "https://api.books.store.example";

    /**
     * Paths carry no leading slash; URL_GENRESEARCH and URL_TOTALSEARCH each join one to
     * APP_DOMAIN with a single "/".
     */
    public static final String RAE_GENRESEARCH_PATH = "services/api/BooksGenre/Search/20121128";
    /**
     * With both Config flags false at class initialization, URL_TOTALSEARCH becomes RAE_DOMAIN,
     * then "/", then this path.
     */
    public static final String RAE_TOTALSEARCH_PATH = "services/api/BooksTotal/Search/20130522";

    /**
     * Application domain, taken from {@link Config#getAppDomain()}.
     *
     * @deprecated
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public static final String APP_DOMAIN = Config.getAppDomain();

    /**
     * @deprecated
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public static final String URL_GENRESEARCH = APP_DOMAIN + "/" + RAE_GENRESEARCH_PATH;
    /**
     * @deprecated
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public static final String URL_TOTALSEARCH = APP_DOMAIN + "/" + RAE_TOTALSEARCH_PATH;

    //Campaign info URLs
    public static final String URL_CAMPAIGNBANNER =
            "https://books.store.example/pzd_contents/html/include/smart/ipn-app-cp.xml";
    /**
     * Both campaign URLs are literal XML document locations on the books host and do not follow
     * the Config flags.
     */
    public static final String URL_CAMPAIGNLIST =
            "https://books.store.example/pzd_contents/html/include/smart/app-cp.xml";

    /**
     * A constant's name does not always match its key text, e.g. LABEL_DELIVERYID holds "dlvId"
     * and LABEL_RAKEY holds "ra", so reference the constant rather than retyping the key.
     */
    public static final String LABEL_LIMITFLAG = "limitFlg";
    public static final String LABEL_WITHINSPHERE = "withinSphere";
    /**
     * LABEL_AREACODE, LABEL_CITYNUMBER and LABEL_SUBSCRIBERSNUMBER hold "tel1", "tel2" and "tel3"
     * in that order, though they are declared here in reverse.
     */
    public static final String LABEL_SUBSCRIBERSNUMBER = "tel3";
    public static final String LABEL_AREACODE = "tel1";
    public static final String LABEL_CITYNUMBER = "tel2";
    public static final String LABEL_POSTALCODE = "postalCode";
    public static final String LABEL_STATE = "state";
    public static final String LABEL_STREET = "street";
    public static final String LABEL_CITY = "city";
    public static final String LABEL_CARDID = "cardId";
    public static final String LABEL_PASSWORD = "password";
    public static final String LABEL_SEARCHBY = "searchBy";
    public static final String LABEL_FIRSTNAME = "firstName";
    public static final String LABEL_FIRSTNAMEKANA = "firstNameKana";
    public static final String LABEL_LASTNAME = "lastName";
    public static final String LABEL_LASTNAMEKANA = "lastNameKana";
    public static final String LABEL_ITEMKEY = "itemKey";
    public static final String LABEL_ITEMUNITSLIST = "itemUnitsList";
    public static final String LABEL_MANAGEDNO = "managedNo";
    public static final String LABEL_ITEMKEYLIST = "itemKeyList";
    public static final String LABEL_HITS = "hits";
    public static final String LABEL_PAGE = "page";
    public static final String LABEL_STATECODE = "stateCode";
    public static final String LABEL_CVSINDEX = "cvsIndex";
    public static final String LABEL_SHOPRATINGCHECK = "shopRatingCheck";
    public static final String LABEL_RMAILCHECK = "rmailCheck";
    public static final String LABEL_UNITS = "units";
    public static final String LABEL_STEPKEY = "stepKey";
    public static final String LABEL_USEPOINTTYPE = "usePointType";
    public static final String LABEL_USEPOINT = "usePoint";
    public static final String LABEL_USEPOINTPOLICY = "usePointPolicy";
    public static final String LABEL_ITEMID = "itemId";
    public static final String LABEL_USEQUICKSTEP = "useQuickStep";
    public static final String LABEL_BRANDID = "brandId";
    public static final String LABEL_VNEWSIDLIST = "vnewsIdList";
    public static final String LABEL_DELIVERYID = "dlvId";
    public static final String LABEL_CARTKEY = "cartKey";
    public static final String LABEL_SHOPID = "shopId";
    public static final String LABEL_METHODID = "methodId";
    public static final String LABEL_PAYMENTID = "paymentId";
    public static final String LABEL_USERID = "userId";
    public static final String LABEL_CONTACTID = "contactId";
    public static final String LABEL_RAKEY = "ra";
    public static final String LABEL_APPLICATIONID = "applicationId";
    public static final String LABEL_URLSMARTPHONE = "url_smartPhone";
    public static final String LABEL_URLMOBILE = "url_mobile";
    public static final String LABEL_URLPC = "url_pc";
    /**
     * Private and null until assigned; nothing in this class assigns it, so code reading it must
     * handle null.
     */
    private static String apiKey = null;

    /**
     * Both wrapper values also start null and are private to this class.
     */
    private static String wrapperApiKey = null;
    private static String wrapperApiSecret = null;
    /**
     * Shop ids are plain string literals, fixed at compile time and not switched by the Config
     * flags.
     */
    public static final String WRAPPER_BOOKS_SHOPID = "213310";
    public static final String WRAPPER_BOOKS_TESTSHOPID = "251010";

}
