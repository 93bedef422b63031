/*
 * Holds one mall's configuration as Gson reads it from JSON. Each field carries a @SerializedName
 * key, and the same key string is reused as its Bundle key when the object is parceled.
 * writeToParcel packs every field into one Bundle and writes it. The Parcel constructor, reached
 * through CREATOR, reads that Bundle back by key, so every field needs both a put and a get under
 * the same key, but their order need not match. Nested values travel as Parcelables, maps as
 * Serializable and the alcohol id list as a string list. Equality and hashing both use the Gson
 * JSON text of the whole object, nested values included.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class GMMallConfig implements Parcelable {

    /**
     * Public key used both as the JSON property name and as the Bundle key for isLatencyTracked;
     * changing it renames the expected JSON property and the parcel entry together.
     */
    public static final String IS_LATENCY_TRACKED = "isLatencyTracked";

    /**
     * Stored as given, null included, and carried through a Parcel under RECOMMENDATIONS_SID.
     */
    public void setRecommendationsSid(String recommendationsSid) {
        this.recommendationsSid = recommendationsSid;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here and in the Gson output that equals and hashCode compare.
     */
    public void setCrossPromotions(ArrayList<GMMallCrossPromotion> crossPromotions) {
        this.crossPromotions = crossPromotions;
    }

    /**
     * writeToParcel casts this map to Serializable, so a non-null map whose class does not
     * implement Serializable makes parceling throw ClassCastException; null is accepted and
     * parceled as null.
     */
    public void setTaxInformation(Map<String, String> taxInformation) {
        this.taxInformation = taxInformation;
    }

    /**
     * Parceled as a nested Parcelable under CUSTOM_PROPERTIES and compared by content in equals,
     * because its fields appear in this config's JSON.
     */
    public void setCustomProperties(GMMallCustomProp customProperties) {
        this.customProperties = customProperties;
    }

    /**
     * The field is a primitive, so "never set" and false cannot be told apart; the Parcel
     * constructor also yields false when the key is absent.
     */
    public void setLatencyTracked(boolean latencyTracked) {
        this.isLatencyTracked = latencyTracked;
    }

    /**
     * The field name carries an m prefix, but Gson and the Bundle both use the showInProductPage
     * key, not the field name.
     */
    public void setShowInProductPage(boolean showInProductPage) {
        this.mShowInProductPage = showInProductPage;
    }

    /**
     * Stored as given; nothing in this class checks that the value is a well-formed URL.
     */
    public void setRecommendationsApiUrl(String recommendationsApiUrl) {
        this.recommendationsApiUrl = recommendationsApiUrl;
    }


    /**
     * Public key used as the JSON property name and as the Bundle key for recommendationsApiUrl.
     */
    public static final String RECOMMENDATIONS_API_URL = "recommendationAPIURL";

    public static final String RECOMMENDATIONS_SID = "recommendationsSID";
    /* Supported country codes */
    public static final String COUNTRY_CODE_MALAYSIA = "MY";
    /**
     * Each value is an ISO 3166-1 alpha-2 country code, the same two-letter form as countryCode.
     */
    public static final String COUNTRY_CODE_SINGAPORE = "SG";
    public static final String COUNTRY_CODE_INDONESIA = "ID";
    public static final String COUNTRY_CODE_GREAT_BRITAIN = "GB";
    public static final String COUNTRY_CODE_SPAIN = "ES";

    /**
     * Public key for mShowInProductPage, shared by Gson and the Bundle.
     */
    public static final String SHOW_IN_PRODUCT_PAGE = "showInProductPage";

    /**
     * Constructor
     */
    public GMMallConfig() {
    }

    private static final String COUNTRY_CODE = "countryCode";
    private static final String LANGUAGE_CODE = "languageCode";
    private static final String CURRENCY = "currency";
    private static final String TIME_ZONE = "timeZone";
    private static final String POINT = "point";
    private static final String MALL = "mall";
    private static final String ORDER = "order";
    private static final String AVAILABLE_LANGUAGE = "availableLanguage";
    private static final String NAME_FORMAT = "nameFormat";
    private static final String ADDRESS_FORMAT = "addressFormat";
    private static final String TELEPHONE_FORMAT = "telephoneFormat";
    private static final String DATE_FORMAT = "dateFormat";
    private static final String PRICE_FORMAT = "priceFormat";
    private static final String SUPER_POINT_FORMAT = "superPointFormat";
    private static final String NEW_MEMBER_URL = "newMemberUrl";
    private static final String FORGOT_PASSWORD_URL = "forgotPasswordUrl";
    private static final String TERMS_AND_CONDITIONS_LABEL = "termsAndConditionsLabel";
    private static final String CART_URL = "cartUrl";
    private static final String MY_ORDER_URL = "myOrderUrl";
    private static final String PRODUCT_PAGE_URL = "productPageUrl";
    private static final String SHOP_INFO_PAGE_URL = "shopInfoPageUrl";
    private static final String LOGIN_CREATE_GLOBAL_PROFILE_URL = "loginCreateGlobalProfileUrl";
    private static final String DECIMAL_SEPARATOR = "decimalSeparator";
    private static final String GROUPING_SEPARATOR = "groupingSeparator";
    private static final String MY_PASSWORD_URL = "myPasswordUrl";
    private static final String REGISTRATION_GREETING_LABEL = "registrationGreetingLabel";
    private static final String REGISTRATION_COMPLETION_MSG = "registrationCompletionMessage";
    private static final String RESTRICTIONS = "restrictions";
    private static final String MARKETPLACE_NAME = "marketplaceName";
    private static final String STATE_CODES = "stateCodes";
    private static final String LOGO_URL = "logoUrl";
    private static final String BANNERS_URL = "bannersUrl";
    private static final String CREDIT_CARD_PAYMENT_METHOD_ID = "creditCardPaymentMethodId";
    private static final String CUSTOM_PROPERTIES = "customProperties";
    private static final String CROSS_PROMOTIONS = "crossPromotions";
    private static final String PRIVACY_POLICY_URL = "privacyPolicyUrl";
    private static final String SHOPPING_GUIDE_URL = "shoppingGuideUrl";
    private static final String HOME_SCREEN_URL = "homeScreenUrl";
    private static final String MOBILE_HOME_SCREEN_URL = "mobileHomeScreenUrl";
    private static final String ACTIVE_HOME_SCREEN = "activeHomeScreen";
    private static final String KEYWORD_URL = "keywordUrl";
    private static final String REVIEWER_NAME = "reviewerName";
    private static final String MY_POINTS_TRANSACTION = "myPointsTransaction";
    private static final String MY_ACCOUNT_URL = "myAccountUrl";
    private static final String MY_CONTACT_URL = "myContactUrl";
    private static final String MY_MESSAGE_URL = "myMessagesUrl";
    private static final String MY_CREDIT_CARD_URL = "myCreditCardUrl";
    private static final String TRACKING_RSID_DEV = "trackingRsidDev";
    private static final String TRACKING_RSID_PROD = "trackingRsidProd";
    private static final String MEMBER_REGISTRATION_FIELDS_RULE = "memberRegistrationFields";
    public static final String TAX_INFO = "taxInfo";
    private static final String ALCOHOL_CATEGORY_IDS = "alcoholCategoryIds";
    /**
     * Public key shared by the JSON and the Bundle for mobileTrendingKeywords, which is held as
     * one string.
     */
    public static final String MOBILE_TRENDING_KEYWORDS = "mobileTrendingKeywords";
    /**
     * The three filter price values stay the strings received from JSON or the Bundle; nothing
     * here parses them into numbers.
     */
    private static final String FILTER_PRICE_MAX = "filterPriceMax";
    private static final String FILTER_PRICE_MIN = "filterPriceMin";
    private static final String FILTER_PRICE_INCREMENT = "filterPriceIncrement";


    /**
     * Filter price increment
     */
    @SerializedName(value = FILTER_PRICE_INCREMENT)
    private String filterPriceIncrement;

    /**
     * Filter price maximum
     */
    @SerializedName(value = FILTER_PRICE_MAX)
    private String filterPriceMax;

    /**
     * Filter price minimum
     */
    @SerializedName(value = FILTER_PRICE_MIN)
    private String filterPriceMin;

    /**
     * My Password URL
     */
    @SerializedName(value = MY_PASSWORD_URL)
    private String myPasswordUrl;

    /**
     * Country Code
     */
    @SerializedName(value = COUNTRY_CODE)
    private String countryCode;

    /**
     * Language Code
     */
    @SerializedName(value = LANGUAGE_CODE)
    private String languageCode;

    /**
     * MarketPlace Name
     */
    @SerializedName(value = MARKETPLACE_NAME)
    private String marketplaceName;

    /**
     * Currency POJO
     */
    @SerializedName(value = CURRENCY)
    private GMCurrency currency;

    /**
     * Timezone POJO
     */
    @SerializedName(value = TIME_ZONE)
    private GMTimeZone timeZone;

    /**
     * Point POJO
     */
    @SerializedName(value = POINT)
    private GMPoint point;

    /**
     * MallDomain POJO
     */
    @SerializedName(value = MALL)
    private GMMallDomain mallDomain;

    /**
     * OrderLimit POJO
     */
    @SerializedName(value = ORDER)
    private GMOrderLimit orderLimit;

    /**
     * The Available Language POJO
     */
    @SerializedName(value = AVAILABLE_LANGUAGE)
    private GMAvailableLanguage availableLanguage;

    /**
     * Name Format
     */
    @SerializedName(value = NAME_FORMAT)
    private String nameFormat;

    /**
     * Address Format
     */
    @SerializedName(value = ADDRESS_FORMAT)
    private String addressFormat;

    /**
     * Telephone Format
     */
    @SerializedName(value = TELEPHONE_FORMAT)
    private String telephoneFormat;

    /**
     * Date Format
     */
    @SerializedName(value = DATE_FORMAT)
    private String dateFormat;

    /**
     * Price Format
     */
    @SerializedName(value = PRICE_FORMAT)
    private String priceFormat;

    /**
     * Super Point Format
     */
    @SerializedName(value = SUPER_POINT_FORMAT)
    private String superPointFormat;

    /**
     * New Member URL
     */
    @SerializedName(value = NEW_MEMBER_URL)
    private String newMemberUrl;

    /**
     * Forgot Password URL
     */
    @SerializedName(value = FORGOT_PASSWORD_URL)
    private String forgotPasswordUrl;

    /**
     * Terms and Conditions Labels
     */
    @SerializedName(value = TERMS_AND_CONDITIONS_LABEL)
    private Map<String, String> termsAndConditionsLabels;

    /**
     * Cart URL
     */
    @SerializedName(value = CART_URL)
    private String cartUrl;

    /**
     * My Order URL
     */
    @SerializedName(value = MY_ORDER_URL)
    private String myOrderUrl;

    /**
     * Product Page URL
     */
    @SerializedName(value = PRODUCT_PAGE_URL)
    private String productPageUrl;

    /**
     * Shop Info Page URL
     */
    @SerializedName(value = SHOP_INFO_PAGE_URL)
    private String shopInfoPageUrl;

    /**
     * Login Global Profile URL
     */
    @SerializedName(value = LOGIN_CREATE_GLOBAL_PROFILE_URL)
    private String loginUrl;

    /**
     * Tax Information
     */
    private Map<String, String> taxInformation;

    /**
     * Logo Url
     */
    @SerializedName(value = LOGO_URL)
    private String logoUrl;

    /**
     * Banner Url
     */
    @SerializedName(value = BANNERS_URL)
    private String bannersUrl;

    /**
     * State code
     */
    @SerializedName(value = STATE_CODES)
    private Map<String, String> stateCodes;

    /**
     * Credit Card Payment Method ID
     */
    @SerializedName(value = CREDIT_CARD_PAYMENT_METHOD_ID)
    private String creditCardPaymentMethodId;

    /**
     * Tracking rsid dev
     */
    @SerializedName(value = TRACKING_RSID_DEV)
    private String trackingRsidDev;

    /**
     * Tracking rsid prod
     */
    @SerializedName(value = TRACKING_RSID_PROD)
    private String trackingRsidProd;

    /**
     * mall custom property POJO
     */
    @SerializedName(value = CUSTOM_PROPERTIES)
    private GMMallCustomProp customProperties;

    /**
     * Home Screen URL
     */
    @SerializedName(value = HOME_SCREEN_URL)
    private String homeScreenUrl;

    /**
     * Mobile HomeScreen URL
     */
    @SerializedName(value = MOBILE_HOME_SCREEN_URL)
    private String mobileHomeScreenUrl;

    /**
     * mobile active homeScreen flag
     */
    @SerializedName(value = ACTIVE_HOME_SCREEN)
    private String activeHomeScreen;

    /**
     * Trending keywords are kept as one raw string, and no splitting into separate keywords
     * happens here.
     */
    @SerializedName(value = MOBILE_TRENDING_KEYWORDS)
    private String mobileTrendingKeywords;

    /**
     * mall cross promotion property list
     */
    @SerializedName(value = CROSS_PROMOTIONS)
    private ArrayList<GMMallCrossPromotion> crossPromotions;

    /**
     * decimal Separator
     */
    @SerializedName(value = DECIMAL_SEPARATOR)
    private String decimalSeparator;

    /**
     * grouping separator
     */
    @SerializedName(value = GROUPING_SEPARATOR)
    private String groupingSeparator;

    /**
     * Privacy Policy URL
     */
    @SerializedName(value = PRIVACY_POLICY_URL)
    private String privacyPolicyUrl;

    /**
     * Keyword URL
     */
    @SerializedName(value = KEYWORD_URL)
    private String keywordUrl;

    /**
     * Shopping Guide URL
     */
    @SerializedName(value = SHOPPING_GUIDE_URL)
    private String shoppingGuideUrl;

    /**
     * My Point Transaction URL
     */
    @SerializedName(value = MY_POINTS_TRANSACTION)
    private String myPointsTransaction;

    /**
     * My Message URL
     */
    @SerializedName(value = MY_MESSAGE_URL)
    private String myMessageUrl;

    /**
     * My Account URL
     */
    @SerializedName(value = MY_ACCOUNT_URL)
    private String myAccountUrl;

    /**
     * My Contact URL
     */
    @SerializedName(value = MY_CONTACT_URL)
    private String myContactUrl;

    /**
     * My Credit Card URL
     */
    @SerializedName(value = MY_CREDIT_CARD_URL)
    private String myCreditCardUrl;

    /**
     * registration Greeting Label
     */
    @SerializedName(value = REGISTRATION_GREETING_LABEL)
    private Map<String, String> registrationGreetingLabel;

    /**
     * registration completion Message
     */
    @SerializedName(value = REGISTRATION_COMPLETION_MSG)
    private Map<String, String> registrationCompletionMessage;

    /**
     * RestrictionTypes POJO
     */
    @SerializedName(value = RESTRICTIONS)
    private GMRestriction restrictions;

    /**
     * GMRegistrationFieldsRule POJO
     */
    @SerializedName(value = MEMBER_REGISTRATION_FIELDS_RULE)
    private GMRegistrationFieldsRule memberRegistrationFields;

    /**
     * Reviewer Name Flags POJO
     */
    @SerializedName(value = REVIEWER_NAME)
    private ReviewerName reviewerName;

    /**
     * Whether to show in the product page
     */
    @SerializedName(value = SHOW_IN_PRODUCT_PAGE)
    private boolean mShowInProductPage;

    /**
     * Gson leaves this false when the JSON omits the key, because it is a primitive with no
     * initializer.
     */
    @SerializedName(value = IS_LATENCY_TRACKED)
    private boolean isLatencyTracked;

    //RECOMMENDATIONS API

    @SerializedName(value = RECOMMENDATIONS_SID)
    private String recommendationsSid;

    /**
     * Both recommendation values are plain strings with setters, so callers can replace them after
     * deserialization.
     */
    @SerializedName(value = RECOMMENDATIONS_API_URL)
    private String recommendationsApiUrl;
    /**
     * List of alcohol category Ids
     */
    @SerializedName(value = ALCOHOL_CATEGORY_IDS)
    private ArrayList<String> alcoholCategoryIds;

    /**
     * Rebuilds a config written by writeToParcel. The Bundle is read with this class's loader so
     * that nested Parcelable types of this package, such as GMCurrency and GMMallCustomProp, can
     * be found when their entries are unmarshalled.
     */
    public GMMallConfig(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        // A missing key gives null for strings, maps, lists and Parcelables and false for
        // booleans, so a Bundle lacking some keys still loads with those fields left empty.
        countryCode = bundle.getString(COUNTRY_CODE);
        languageCode = bundle.getString(LANGUAGE_CODE);
        marketplaceName = bundle.getString(MARKETPLACE_NAME);
        // Each nested value is rebuilt through its own type's CREATOR; a null written by
        // putParcelable comes back as null.
        currency = bundle.getParcelable(CURRENCY);
        timeZone = bundle.getParcelable(TIME_ZONE);
        point = bundle.getParcelable(POINT);
        mallDomain = bundle.getParcelable(MALL);
        orderLimit = bundle.getParcelable(ORDER);
        availableLanguage = bundle.getParcelable(AVAILABLE_LANGUAGE);
        nameFormat = bundle.getString(NAME_FORMAT);
        addressFormat = bundle.getString(ADDRESS_FORMAT);
        telephoneFormat = bundle.getString(TELEPHONE_FORMAT);
        dateFormat = bundle.getString(DATE_FORMAT);
        priceFormat = bundle.getString(PRICE_FORMAT);
        superPointFormat = bundle.getString(SUPER_POINT_FORMAT);
        newMemberUrl = bundle.getString(NEW_MEMBER_URL);
        forgotPasswordUrl = bundle.getString(FORGOT_PASSWORD_URL);
        // Unchecked cast: the Bundle returns whatever Serializable was stored under this key,
        // normally the map written in writeToParcel, and the String generic types are not checked
        // at runtime.
        termsAndConditionsLabels = (Map<String, String>) bundle.getSerializable(TERMS_AND_CONDITIONS_LABEL);
        cartUrl = bundle.getString(CART_URL);
        myOrderUrl = bundle.getString(MY_ORDER_URL);
        productPageUrl = bundle.getString(PRODUCT_PAGE_URL);
        shopInfoPageUrl = bundle.getString(SHOP_INFO_PAGE_URL);
        loginUrl = bundle.getString(LOGIN_CREATE_GLOBAL_PROFILE_URL);
        // Read under TAX_INFO, the key writeToParcel uses for taxInformation, not the field name
        // that Gson uses.
        taxInformation = (Map<String, String>) bundle.getSerializable(TAX_INFO);
        logoUrl = bundle.getString(LOGO_URL);
        bannersUrl = bundle.getString(BANNERS_URL);
        stateCodes = (Map<String, String>) bundle.getSerializable(STATE_CODES);
        creditCardPaymentMethodId = bundle.getString(CREDIT_CARD_PAYMENT_METHOD_ID);
        trackingRsidDev = bundle.getString(TRACKING_RSID_DEV);
        trackingRsidProd = bundle.getString(TRACKING_RSID_PROD);
        customProperties = bundle.getParcelable(CUSTOM_PROPERTIES);
        homeScreenUrl = bundle.getString(HOME_SCREEN_URL);
        // Rebuilds each GMMallCrossPromotion through its CREATOR; a null list stays null.
        crossPromotions = bundle.getParcelableArrayList(CROSS_PROMOTIONS);
        decimalSeparator = bundle.getString(DECIMAL_SEPARATOR);
        groupingSeparator = bundle.getString(GROUPING_SEPARATOR);
        privacyPolicyUrl = bundle.getString(PRIVACY_POLICY_URL);
        keywordUrl = bundle.getString(KEYWORD_URL);
        shoppingGuideUrl = bundle.getString(SHOPPING_GUIDE_URL);
        myPointsTransaction = bundle.getString(MY_POINTS_TRANSACTION);
        myMessageUrl = bundle.getString(MY_MESSAGE_URL);
        myAccountUrl = bundle.getString(MY_ACCOUNT_URL);
        myContactUrl = bundle.getString(MY_CONTACT_URL);
        myCreditCardUrl = bundle.getString(MY_CREDIT_CARD_URL);
        registrationGreetingLabel = (Map<String, String>) bundle.getSerializable(REGISTRATION_GREETING_LABEL);
        registrationCompletionMessage= (Map<String, String>) bundle.getSerializable(REGISTRATION_COMPLETION_MSG);
        restrictions = bundle.getParcelable(RESTRICTIONS);
        memberRegistrationFields = bundle.getParcelable(MEMBER_REGISTRATION_FIELDS_RULE);
        activeHomeScreen = bundle.getString(ACTIVE_HOME_SCREEN);
        mobileHomeScreenUrl = bundle.getString(MOBILE_HOME_SCREEN_URL);
        // Both boolean flags, this one and isLatencyTracked, fall back to false when their key is
        // absent.
        mShowInProductPage = bundle.getBoolean(SHOW_IN_PRODUCT_PAGE);
        // Comes back as an ArrayList, matching putStringArrayList on the write side.
        alcoholCategoryIds = bundle.getStringArrayList(ALCOHOL_CATEGORY_IDS);
        mobileTrendingKeywords = bundle.getString(MOBILE_TRENDING_KEYWORDS);
        reviewerName = bundle.getParcelable(REVIEWER_NAME);
        isLatencyTracked = bundle.getBoolean(IS_LATENCY_TRACKED);
        recommendationsSid = bundle.getString(RECOMMENDATIONS_SID);
        recommendationsApiUrl = bundle.getString(RECOMMENDATIONS_API_URL);
        myPasswordUrl = bundle.getString(MY_PASSWORD_URL);
        filterPriceMax = bundle.getString(FILTER_PRICE_MAX);
        filterPriceMin = bundle.getString(FILTER_PRICE_MIN);
        filterPriceIncrement = bundle.getString(FILTER_PRICE_INCREMENT);

    }

    /**
     * 0 means the parceled contents hold nothing that needs special handling, such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one Bundle rather than separate values, so the reader finds entries by key and the
     * put order here need not match the get order in the constructor. A new field needs a put here
     * and a get there under the same key, or it drops out of the round trip without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString(COUNTRY_CODE, countryCode);
        bundle.putString(LANGUAGE_CODE, languageCode);
        bundle.putString(MARKETPLACE_NAME, marketplaceName);
        bundle.putParcelable(CURRENCY, currency);
        bundle.putParcelable(TIME_ZONE, timeZone);
        bundle.putParcelable(POINT, point);
        bundle.putParcelable(MALL, mallDomain);
        bundle.putParcelable(ORDER, orderLimit);
        // Written earlier than its read position in the constructor; this is harmless because
        // Bundle lookup is by key.
        bundle.putParcelable(MEMBER_REGISTRATION_FIELDS_RULE, memberRegistrationFields);
        bundle.putParcelable(AVAILABLE_LANGUAGE, availableLanguage);
        bundle.putString(NAME_FORMAT, nameFormat);
        bundle.putString(ADDRESS_FORMAT, addressFormat);
        bundle.putString(TELEPHONE_FORMAT, telephoneFormat);
        bundle.putString(DATE_FORMAT, dateFormat);
        bundle.putString(PRICE_FORMAT, priceFormat);
        bundle.putString(SUPER_POINT_FORMAT, superPointFormat);
        bundle.putString(NEW_MEMBER_URL, newMemberUrl);
        bundle.putString(FORGOT_PASSWORD_URL, forgotPasswordUrl);
        // Each map goes in as Serializable. The cast throws ClassCastException if a non-null map's
        // class does not implement Serializable, and a null map is stored as null.
        bundle.putSerializable(TERMS_AND_CONDITIONS_LABEL, (Serializable) termsAndConditionsLabels);
        bundle.putString(CART_URL, cartUrl);
        bundle.putString(MY_ORDER_URL, myOrderUrl);
        bundle.putString(PRODUCT_PAGE_URL, productPageUrl);
        bundle.putString(SHOP_INFO_PAGE_URL, shopInfoPageUrl);
        bundle.putString(LOGIN_CREATE_GLOBAL_PROFILE_URL, loginUrl);
        bundle.putSerializable(TAX_INFO, (Serializable) taxInformation);
        bundle.putString(LOGO_URL, logoUrl);
        bundle.putString(BANNERS_URL, bannersUrl);
        bundle.putSerializable(STATE_CODES, (Serializable) stateCodes);
        bundle.putString(CREDIT_CARD_PAYMENT_METHOD_ID, creditCardPaymentMethodId);
        bundle.putString(TRACKING_RSID_DEV, trackingRsidDev);
        bundle.putString(TRACKING_RSID_PROD, trackingRsidProd);
        bundle.putParcelable(CUSTOM_PROPERTIES, customProperties);
        bundle.putString(HOME_SCREEN_URL, homeScreenUrl);
        bundle.putString(DECIMAL_SEPARATOR, decimalSeparator);
        bundle.putString(GROUPING_SEPARATOR, groupingSeparator);
        bundle.putString(PRIVACY_POLICY_URL, privacyPolicyUrl);
        bundle.putString(KEYWORD_URL, keywordUrl);
        bundle.putString(SHOPPING_GUIDE_URL, shoppingGuideUrl);
        bundle.putString(MY_POINTS_TRANSACTION, myPointsTransaction);
        bundle.putString(MY_MESSAGE_URL, myMessageUrl);
        bundle.putString(MY_ACCOUNT_URL, myAccountUrl);
        bundle.putString(MY_CONTACT_URL, myContactUrl);
        bundle.putString(ACTIVE_HOME_SCREEN, activeHomeScreen);
        bundle.putString(MOBILE_HOME_SCREEN_URL, mobileHomeScreenUrl);
        bundle.putString(MY_CREDIT_CARD_URL, myCreditCardUrl);
        // Each list element is written through its own writeToParcel.
        bundle.putParcelableArrayList(CROSS_PROMOTIONS, crossPromotions);
        bundle.putSerializable(REGISTRATION_GREETING_LABEL, (Serializable) registrationGreetingLabel);
        bundle.putSerializable(REGISTRATION_COMPLETION_MSG, (Serializable) registrationCompletionMessage);
        bundle.putParcelable(RESTRICTIONS, restrictions);
        bundle.putStringArrayList(ALCOHOL_CATEGORY_IDS, alcoholCategoryIds);
        // Booleans are stored as primitives, so the reader gets the written value, or false if the
        // key is missing.
        bundle.putBoolean(SHOW_IN_PRODUCT_PAGE, mShowInProductPage);
        bundle.putString(MOBILE_TRENDING_KEYWORDS, mobileTrendingKeywords);
        bundle.putParcelable(REVIEWER_NAME, reviewerName);
        bundle.putBoolean(IS_LATENCY_TRACKED, isLatencyTracked);
        bundle.putString(RECOMMENDATIONS_API_URL, recommendationsApiUrl);
        bundle.putString(RECOMMENDATIONS_SID, recommendationsSid);
        bundle.putString(MY_PASSWORD_URL, myPasswordUrl);
        bundle.putString(FILTER_PRICE_MAX, filterPriceMax);
        bundle.putString(FILTER_PRICE_MIN, filterPriceMin);
        bundle.putString(FILTER_PRICE_INCREMENT, filterPriceIncrement);

        // The Bundle is the only value written to the Parcel, so the constructor must read exactly
        // one Bundle as its first step.
        dest.writeBundle(bundle);
    }

    /**
     * The framework looks up this public static field by the name CREATOR to rebuild instances;
     * createFromParcel hands the Parcel to the constructor above.
     */
    public static final Parcelable.Creator<GMMallConfig> CREATOR = new Parcelable.Creator<GMMallConfig>() {
        @Override
        public GMMallConfig createFromParcel(Parcel source) {
            return new GMMallConfig(source);
        }

        @Override
        public GMMallConfig[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects for typed array reads.
            return new GMMallConfig[size];
        }
    };

    /**
     * Two configs are equal when Gson renders them to identical JSON text. Every serialized field
     * counts, and nested objects are compared by their content rather than by their own equals.
     * Gson's defaults skip null fields, so a field that is null on both sides drops out of the
     * comparison. Map entries appear in each map's iteration order, so that order can affect the
     * result.
     */
    @Override
    public boolean equals(Object obj) {
        // Perform a null check
        boolean isEqual = false;
        if(null == obj) {
            return isEqual;
        }
        // The identity shortcut skips two full serializations.
        if(obj == this) {
            return true;
        }
        // Perform an instance check
        if (obj instanceof GMMallConfig) {
            // Typecast accordingly
            GMMallConfig entity = (GMMallConfig) obj;
            // Both sides are rendered with the same default Gson settings, so the texts are
            // comparable. For example, configs that differ only in countryCode "MY" versus "SG"
            // differ in that one JSON property and compare unequal.
            Gson gson = new Gson();
            // Compare both configs by their Gson representation
            isEqual = gson.toJsonTree(this).toString().equals(gson.toJsonTree(entity, GMMallConfig.class).toString());
        }
        return isEqual;
    }

    /**
     * Hashes the same JSON text that equals compares, so equal configs produce the same hash code.
     * Changing any serialized field changes the result, so a config should not be mutated while it
     * is a key in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return new Gson().toJsonTree(this).toString().hashCode();
    }
}
