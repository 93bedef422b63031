package jp.co.valvilio.pointpartner.barcode.api.io;

import android.content.Context;

import com.android.volley.Response;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.pointpartner.barcode.api.model.UserInfo;

import jp.co.valvilio.api.core.BaseRequest;

/**
 * Immutable settings for the barcode API, made only through Builder. It is also the factory for
 * the requests, and each request reads these values once, when it is constructed.
 */
public class BarcodeClient {

    /**
     * Relative paths that each request passes to setUrlPath.
     */
    public static final String PATH_GET_BARCODE = "engine/api/PointPartner/OneTimeBarcode/20170515";

    public static final String PATH_GET_COMPATIBILITY = "engine/api/PointPartner/CompatibilityCheck/20150525";

    public static final String PATH_GET_MAIL_MAGAZINE = "engine/api/PointPartner/MailMagazinePermission/20140701";

    public static final String PATH_GET_MEMBER_INFO = "engine/api/MemberInformation/GetUserInfoSafe/20170926";

    private final boolean mStaging;
    private final String mDomain;
    private final String mAccessToken;
    private final String mAppId;
    private final String mAppKey;
    private final int mAppVersion;
    private final String mClientType;
    private final String mAppInstallationId;

    /**
     * Returns builder for client instance
     *
     * @return BarcodeClient objects builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * @return current access token
     */
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * @return current App ID
     */
    public String getAppId() {
        return mAppId;
    }

    public String getAppInstallationId() {
        return mAppInstallationId;
    }

    /**
     * @return current App key
     */
    public String getAppKey() {
        return mAppKey;
    }

    /**
     * @return current App version
     */
    public int getAppVersion() {
        return mAppVersion;
    }

    /**
     * Only constructs the request; nothing is sent here.
     */
    public BaseRequest getBarcodeNumber(Response.Listener<OTBNumberInfo> numberInfoListener,
                                 Response.ErrorListener errorListener) {
        return new BarcodeRequest(this, numberInfoListener, errorListener);
    }

    /**
     * @return current client type identifier
     */
    public String getClientType() {
        return mClientType;
    }

    /**
     * Request compatibility list
     *
     * @param compatibilityListener Success listener
     * @param errorListener         Failure listener
     * @return custom request
     */
    public BaseRequest getCompatibility(Context context,
                                Response.Listener<CompatibilityResponse> compatibilityListener,
                                Response.ErrorListener errorListener) {
        // The Context lets the builder read telephony and display data for the JSON body.
        return new CompatibilityRequest.Builder(context).build(this, compatibilityListener, errorListener);
    }

    /**
     * @return current domain
     */
    public String getDomain() {
        return mDomain;
    }


    /**
     * Request mail magazine
     *
     * @param mailMagazineListener Success listener
     * @param errorListener        Failure listener
     * @return custom request
     */
    public BaseRequest getMailMagazine(
            Response.Listener<MailMagazineResponse> mailMagazineListener,
            Response.ErrorListener errorListener) {
        return new MailMagazineRequest(this, mailMagazineListener, errorListener);
    }

    /**
     * @param memberInfoListener Success listener
     * @param errorListener      Failure listener
     * @return custom request
     */
    public BaseRequest<UserInfo> getMemberInfo(
            Response.Listener<UserInfo> memberInfoListener,
            Response.ErrorListener errorListener) {
        // A GET request, so the access token travels only in the Authorization header.
        return new GetMemberInfoRequest(this, memberInfoListener, errorListener);
    }

    /**
     * @return staging mode
     */
    public boolean getStaging() {
        return mStaging;
    }

    /**
     * Copies every builder field, so later changes to the builder do not reach this client.
     */
    private BarcodeClient(Builder builder) {
        mStaging = builder.mStaging;
        mDomain = builder.mDomain;
        mAccessToken = builder.mAccessToken;
        mAppId = builder.mAppId;
        mAppVersion = builder.mAppVersion;
        mAppKey = builder.mAppKey;
        mClientType = builder.mClientType;
        mAppInstallationId = builder.mAppInstallationId;
    }

    /**
     * BarcodeClient objects builder
     */
    public static class Builder {
        private boolean mStaging = false;
        private String mDomain = null;
        /**
         * build does not check this, so a client without a token sends the header "OAuth2 null".
         */
        private String mAccessToken = null;
        private String mAppId = null;
        /**
         * Stays 0 if appVersion is never called, and build does not check it.
         */
        private int mAppVersion;
        private String mAppKey = null;
        private String mClientType = null;
        private String mAppInstallationId = null;

        private Builder() {

        }

        /**
         * Set access token
         *
         * @param accessToken valid account access token
         * @return {@link jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient.Builder} object
         */
        public Builder accessToken(String accessToken) {
            mAccessToken = accessToken;
            return this;
        }

        /**
         * Set application Id
         *
         * @param appId application Id
         * @return {@link jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient.Builder} object
         */
        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder appInstallationId(String appInstallationId) {
            mAppInstallationId = appInstallationId;
            return this;
        }

        /**
         * Set application key
         *
         * @param appKey application key
         * @return {@link jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient.Builder} object
         */
        public Builder appKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        /**
         * Set application version
         *
         * @param appVersion application version
         * @return {@link jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient.Builder} object
         */
        public Builder appVersion(int appVersion) {
            mAppVersion = appVersion;
            return this;
        }

        /**
         * @return new BarcodeClient instance
         */
        public BarcodeClient build() {
            // Only domain, app ID and app key are required. Client type and installation ID may
            // stay null.
            if (mDomain == null) {
                throw new IllegalArgumentException("Domain not set");
            }

            if (mAppId == null) {
                throw new IllegalArgumentException("App ID not set");
            }

            if (mAppKey == null) {
                throw new IllegalArgumentException("App Key not set");
            }

            // A builder can be reused, and each call returns a new client holding its current
            // values.
            return new BarcodeClient(this);
        }

        /**
         * Set client type
         *
         * @param clientType unique client type identifier
         * @return {@link jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient.Builder} object
         */
        public Builder clientType(String clientType) {
            mClientType = clientType;
            return this;
        }

        /**
         * Set domain.
         *
         * @param domain API domain
         * @return {@link jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient.Builder} object
         */
        public Builder domain(String domain) {
            mDomain = domain;
            return this;
        }

        /**
         * Set staging mode
         *
         * @param staging enable/disable staging mode
         * @return {@link jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient.Builder} object
         */
        public Builder staging(boolean staging) {
            mStaging = staging;
            return this;
        }
    }
}
